/*
 * Stops paging while a child drags by refusing to intercept touches, so the child keeps the
 * gesture. The flag is static, so setChildDragging affects every ExtViewPager at once.
 */
package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not page while one of its children drags (setChildDragging(true)).
 */
public class ExtViewPager extends ViewPager {
    private static boolean childDragging;

    public ExtViewPager(Context context) {
        super(context);
    }

    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setChildDragging(boolean dragging) {
        childDragging = dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childDragging && super.onInterceptTouchEvent(ev);
    }
}
