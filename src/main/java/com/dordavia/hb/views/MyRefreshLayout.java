/*
 * Adds load-more paging to SwipeRefreshLayout. initLoad finds the first list in the child tree and
 * attaches a scroll watcher that calls load at the list's end. load calls the listener once and
 * sets loading, which blocks further calls until the owner calls finishLoad. It also stays quiet
 * during a pull refresh. childDragging is static, so one setChildDragging call affects every
 * instance.
 */
package com.dordavia.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that also loads more when its list is scrolled to the end. While a
 * child view drags (setChildDragging(true)) it takes no touches.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    private static boolean childDragging;

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener loadListener;
    private boolean loading;

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setChildDragging(boolean dragging) {
        childDragging = dragging;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /** Watches the list child so that reaching its end asks for more. */
    public void initLoad() {
        // Call this after the list child is in place; with no RecyclerView or AbsListView in the
        // tree, nothing is attached.
        View list = findList(this);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls count, and canScrollVertically(1) being false means
                    // the bottom edge has been reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        load();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // For example, first 17, visible 3 and total 20 gives 20 >= 20, so the last
                    // row is on screen; total 0 is skipped so an empty list never asks; the
                    // repeated onScroll calls are stopped by the loading flag.
                    if (total > 0 && first + visible >= total) {
                        load();
                    }
                }
            });
        }
    }

    /**
     * Depth-first search in child order: a list nested inside an earlier child is found before a
     * later sibling.
     */
    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c instanceof RecyclerView || c instanceof AbsListView) {
                return c;
            }
            if (c instanceof ViewGroup) {
                View found = findList((ViewGroup) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void load() {
        // It is also skipped while refreshing, so a pull refresh and a page load are never started
        // together from here.
        if (!loading && !isRefreshing() && loadListener != null) {
            loading = true;
            loadListener.onLoad();
        }
    }

    /**
     * Call this when each load ends, whether it succeeds or fails; otherwise loading stays true
     * and no further pages are requested.
     */
    public void finishLoad() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a child drags, this returns false, so the touches stay with the child and no pull
        // refresh starts.
        return !childDragging && super.onInterceptTouchEvent(ev);
    }
}
