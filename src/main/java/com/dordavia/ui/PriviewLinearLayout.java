package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Content of an editing screen under the drag overlay. setShow hides or shows it; with scrolling
 * off its children get no touches.
 */
public class PriviewLinearLayout extends LinearLayout {
    private boolean scrollEnabled = true;

    public PriviewLinearLayout(Context context) {
        super(context);
    }

    public PriviewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollEnabled || super.onInterceptTouchEvent(ev);
    }
}
