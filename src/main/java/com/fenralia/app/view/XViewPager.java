package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * The column pager: swiping between columns can be switched off (allowLeftRightTouch), and a
 * column's page can be replaced in place.
 */
public class XViewPager extends ViewPager {

    public boolean allowLeftRightTouch = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locks (true) or frees swiping, e.g. while a list's video seek bar is dragged. */
    public void setNoScroll(boolean noScroll) {
        allowLeftRightTouch = !noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowLeftRightTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowLeftRightTouch && super.onTouchEvent(ev);
    }

    /** Shows the fragment that the adapter now holds at index (after the adapter's setItem). */
    public void updateItemFragment(int index, Fragment fragment) {
        if (getAdapter() != null) {
            int current = getCurrentItem();
            getAdapter().notifyDataSetChanged();
            setCurrentItem(current, false);
        }
    }
}
