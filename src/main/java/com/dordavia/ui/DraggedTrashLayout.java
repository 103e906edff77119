package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The trash area shown at the bottom while an item is dragged.
 */
public class DraggedTrashLayout extends LinearLayout {
    public DraggedTrashLayout(Context context) {
        super(context);
    }

    public DraggedTrashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
