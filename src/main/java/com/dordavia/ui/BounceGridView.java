package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The media pickers' grid; it overscrolls with a bounce at its ends.
 */
public class BounceGridView extends GridView {
    public BounceGridView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public BounceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
