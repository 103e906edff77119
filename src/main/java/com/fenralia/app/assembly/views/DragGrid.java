/*
 * Turns a GridView over a DragAdapter into a drag-to-reorder grid. The long-click listener records
 * dragPosition for a cell at or after DragAdapter.FIXED; while it is set, onTouchEvent takes over
 * moves, asks the adapter to exchange cells and follows the channel to its new index, and on lift
 * or cancel clears it and calls dropEnd. onMeasure lets the grid grow to its full content height.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The column editor's grid of the user's channels: a long press picks a channel up (and calls
 * OnGridLongClickListener), moving the finger moves it to the cell under it (DragAdapter.exchange),
 * lifting the finger drops it. The grid is as tall as all its rows.
 */
public class DragGrid extends GridView {

    public interface OnGridLongClickListener {
        void onLong();
    }

    private OnGridLongClickListener onGridLongClickListener;
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < DragAdapter.FIXED || !(getAdapter() instanceof DragAdapter)) {
                    // Returning false leaves the long press unhandled, so fixed cells and other
                    // adapters behave as a plain grid.
                    return false;
                }
                dragPosition = position;
                if (onGridLongClickListener != null) {
                    onGridLongClickListener.onLong();
                }
                return true;
            }
        });
    }

    public void setOnGridLongClickListener(OnGridLongClickListener listener) {
        this.onGridLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && getAdapter() instanceof DragAdapter) {
            DragAdapter adapter = (DragAdapter) getAdapter();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                int over = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Only cells at or after FIXED accept the channel; moving over a fixed cell or a
                // gap does nothing.
                if (over != INVALID_POSITION && over != dragPosition && over >= DragAdapter.FIXED) {
                    adapter.exchange(dragPosition, over);
                    // exchange has put the channel at over, so the next move starts from there.
                    dragPosition = over;
                }
                // Moves are consumed during a drag so the grid does not scroll.
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
                adapter.dropEnd();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size that fits beside the mode bits of
        // a measure spec, lets GridView measure every row rather than one screen's worth.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
