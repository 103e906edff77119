/*
 * Adds nothing to NetImageView: its three constructors pass their arguments straight to the
 * matching parent ones.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NetImageView of the album audio page.
 */
public class NetImageViewE extends NetImageView {

    public NetImageViewE(Context context) {
        super(context);
    }

    public NetImageViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewE(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
