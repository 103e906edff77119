/*
 * A rotatable relative layout that never intercepts touches, so its children always see events
 * first. Events that reach its own onTouchEvent are consumed only when their y lies within the
 * bottom band of the screen height. That band is as tall as the currently visible part of the
 * first child.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.base.lib.ui.RotateRelativeLayout;
import com.vecore.base.lib.utils.CoreUtils;

public class InterceptRelative extends RotateRelativeLayout {


    public InterceptRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Screen height is read once, when the view is constructed.
     */
    private int screenHeight = CoreUtils.getMetrics().heightPixels;
    private View childView;
    private Rect visibleRect = new Rect();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // If there is no child, visibleRect keeps its last value, which starts empty with height
        // 0.
        childView = getChildAt(0);
        if (childView != null) {
            childView.getLocalVisibleRect(visibleRect);
        }

        // Example: screen height 1920 and visible child height 600 mean events with y above 1320
        // are consumed and the rest are passed on.
        if (event.getY() > screenHeight - visibleRect.height()) {

            return true;
        } else {
            return false;
        }

    }
}
