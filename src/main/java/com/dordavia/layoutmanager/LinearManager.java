/*
 * Turns a LinearLayoutManager into a pager. On attach it adds a PagerSnapHelper, unless the
 * RecyclerView already has a fling listener, and a child-detach listener. The scroll overrides
 * keep the last scroll delta in lastScroll; a detached child is then reported as released, forward
 * when that delta is positive. current holds the selected position: the first layout with children
 * sets it with onPageSelected(pos, false), and each idle state whose snap view differs reports
 * onPageSelected(pos, true).
 */
package com.dordavia.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.listener.SelectionListener;

/**
 * A list that shows one page at a time (pages snap into place) and reports page changes: the
 * first page once laid out, each page that comes to rest, and each page that leaves the screen.
 */
public class LinearManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private SelectionListener selectionListener;
    private RecyclerView recyclerView;
    /**
     * Stays NO_POSITION until the first layout with children; nothing resets it, so later layouts
     * report nothing.
     */
    private int current = RecyclerView.NO_POSITION;
    /**
     * Last scroll delta in pixels; while it is still 0, before any scroll, the detach listener
     * stays silent.
     */
    private int lastScroll;

    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (selectionListener != null && lastScroll != 0) {
                        // getPosition(view) is the leaving page's adapter position; true means the
                        // last scroll step had a positive delta.
                        selectionListener.onPageRelease(lastScroll > 0, getPosition(view));
                    }
                }
            };

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // SnapHelper.attachToRecyclerView throws IllegalStateException when another fling listener
        // is already set; on a re-attach this helper's own listener is still present, so it is
        // skipped.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Removing first keeps repeated attaches from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(childListener);
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (current == RecyclerView.NO_POSITION && getChildCount() > 0) {
            // The first visible item becomes the first page, for example 0 for a fresh list.
            current = findFirstVisibleItemPosition();
            if (selectionListener != null) {
                selectionListener.onPageSelected(current, false);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // findSnapView gives the child nearest the snap point, or null when no children are laid
        // out.
        View snap = snapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        // Settling back on the same page reports nothing.
        if (position != current && selectionListener != null) {
            current = position;
            selectionListener.onPageSelected(position, true);
        }
    }
}
