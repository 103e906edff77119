// Stand-in for the closed VECore SDK (com.vecore.base): a RelativeLayout that passes the device orientation to its Rotatable children.
package com.vecore.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RotateRelativeLayout extends RelativeLayout implements Rotatable {
    public RotateRelativeLayout(Context context) {
        super(context);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOrientation(int degree) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Rotatable) {
                ((Rotatable) child).setOrientation(degree);
            }
        }
    }
}
