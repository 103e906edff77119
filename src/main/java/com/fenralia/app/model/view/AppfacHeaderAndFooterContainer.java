package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that holds a list's header (or footer) views, such as its components.
 */
public class AppfacHeaderAndFooterContainer extends LinearLayout {

    public AppfacHeaderAndFooterContainer(Context context) {
        super(context);
    }

    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
