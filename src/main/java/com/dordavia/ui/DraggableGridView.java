/*
 * Lays item views from an adapter out in a fixed number of rows, filling each row left to right
 * before the next, and turns touches into taps or drags. A down on an item arms a long-press
 * timer; when it fires with dragging on, that item becomes the drag position and the listener is
 * told. Moves then go through onDragMove, which asks the adapter to move the item to the cell
 * under the finger, and up or cancel ends the drag. A data change on the adapter rebuilds the
 * children through the registered observer.
 */
package com.dordavia.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dordavia.adapter.SceneAdapter;
import com.vecore.models.Scene;

import java.util.ArrayList;

/**
 * A grid of scene thumbnails in a given number of rows. A tap reports the item; a long press
 * starts dragging it (when dragging is on), and moving it over another item moves it there.
 */
public class DraggableGridView extends ViewGroup {

    public interface DragListener {
        void onDragStart(int position, View itemView);

        void onDragEnd();

        /** The finger was lifted before the item was moved: the drag ends. */
        default void onDragRelease() {
            onDragEnd();
        }
    }

    /**
     * setSceneAdapter assigns a SceneAdapter to this type, so SceneAdapter has to implement it.
     */
    public interface GridAdapter {
        View getView(int position, View convertView, ViewGroup parent);

        int getItemCount();

        void onDragEnd(int position);

        void onItemMoved(int from, int to);

        void registerDataSetObserver(DataSetObserver observer);

        void unregisterDataSetObserver(DataSetObserver observer);
    }

    /**
     * Rebuilds the children whenever the adapter reports a change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }
    };
    private GridAdapter adapter;
    private DragListener dragListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private ArrayList<Scene> scenes;
    private int itemWidth;
    private int itemHeight;
    private int rowCount = 1;
    private boolean dragEnabled;
    /**
     * Index of the dragged item, or -1 when no drag runs; it follows the item each time the item
     * is moved.
     */
    private int dragPosition = -1;
    /**
     * Whether the drag moved the item at least once; endDrag uses it to choose between onDragEnd
     * and onDragRelease.
     */
    private boolean moved;
    /**
     * Item under the finger at ACTION_DOWN, or -1; the long-press runnable reads it when it fires.
     */
    private int downPosition = -1;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag(downPosition);
        }
    };

    public DraggableGridView(Context context) {
        super(context);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScenes(ArrayList<Scene> scenes) {
        this.scenes = scenes;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Item size from two dimension resources. */
    public void setItemSize(int widthRes, int heightRes) {
        itemWidth = getResources().getDimensionPixelSize(widthRes);
        itemHeight = getResources().getDimensionPixelSize(heightRes);
        requestLayout();
    }

    public void setSceneAdapter(SceneAdapter sceneAdapter) {
        // Unregistering first means the old adapter no longer triggers rebuilds of this grid.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = sceneAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshViews();
    }

    public void setRowCount(int rows) {
        // Zero or negative row counts become 1, which keeps columns() from dividing by zero.
        rowCount = Math.max(1, rows);
        requestLayout();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Rebuilds the item views from the adapter. */
    public void refreshViews() {
        // Each child is offered to the adapter as convertView for its index; when the adapter
        // returns a different view, it replaces the old one at the same index. Children past the
        // adapter's count are then removed from the end.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View v = adapter.getView(i, old, this);
            if (v != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                // A view without layout params gets item-sized ones; onMeasure measures every
                // child to the item size anyway.
                addViewInLayout(v, i, v.getLayoutParams() != null ? v.getLayoutParams()
                        : new LayoutParams(itemWidth, itemHeight), true);
            }
        }
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // The InLayout add and remove calls do not ask for a layout themselves, so it is asked for
        // here once.
        requestLayout();
        invalidate();
    }

    private int columns() {
        // Ceiling of children over rows: 7 items in 2 rows give (7+1)/2 = 4 columns. An empty grid
        // still gets 1 column, so layout and hit tests never divide by zero.
        return Math.max(1, (getChildCount() + rowCount - 1) / rowCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        // Width is the column count times the item width, and height the row count times the item
        // height, both plus padding and then fitted to the parent's spec.
        setMeasuredDimension(resolveSize(cols * itemWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowCount * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Index i goes to column i % cols and row i / cols, so with 4 columns item 5 sits at
            // column 1, row 1.
            int x = getPaddingLeft() + (i % cols) * itemWidth;
            int y = getPaddingTop() + (i / cols) * itemHeight;
            getChildAt(i).layout(x, y, x + itemWidth, y + itemHeight);
        }
    }

    /** The item under a point of this view, or -1. */
    public int pointToPosition(int x, int y) {
        // Before setItemSize both sizes are 0, and the divisions below would fail.
        if (itemWidth <= 0 || itemHeight <= 0) {
            return -1;
        }
        int col = (x - getPaddingLeft()) / itemWidth;
        int row = (y - getPaddingTop()) / itemHeight;
        int cols = columns();
        // Integer division rounds toward zero, so a point slightly left of or above the padding
        // still yields column or row 0; the explicit padding checks reject it.
        if (x < getPaddingLeft() || y < getPaddingTop() || col >= cols || row >= rowCount) {
            return -1;
        }
        int p = row * cols + col;
        // The last row may be short, so a cell past the last item gives -1.
        return p < getChildCount() ? p : -1;
    }

    private void startDrag(int position) {
        if (!dragEnabled || position < 0 || position >= getChildCount()) {
            return;
        }
        dragPosition = position;
        moved = false;
        // Keeps ancestors from taking the gesture as a scroll while the item is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragListener != null) {
            dragListener.onDragStart(position, getChildAt(position));
        }
    }

    /** The dragged item is at this point of the screen: move it to the item there. */
    public void onDragMove(int x, int y) {
        if (dragPosition < 0 || adapter == null) {
            return;
        }
        // x and y are screen coordinates (onTouchEvent passes getRawX and getRawY), so they are
        // shifted by this view's screen position before the hit test.
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int target = pointToPosition(x - loc[0], y - loc[1]);
        // Each step reports one move from the current index to the target and the drag position
        // follows, so a long drag becomes a series of single moves.
        if (target >= 0 && target != dragPosition) {
            adapter.onItemMoved(dragPosition, target);
            dragPosition = target;
            moved = true;
        }
    }

    private void endDrag() {
        // Cleared before the callbacks run, so onDragMove ignores anything they trigger and the
        // grid already reads as idle.
        int position = dragPosition;
        dragPosition = -1;
        if (adapter != null) {
            adapter.onDragEnd(position);
        }
        if (dragListener != null) {
            if (moved) {
                dragListener.onDragEnd();
            } else {
                dragListener.onDragRelease();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children, so all gestures go through onTouchEvent and items
        // need no click handling of their own.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates here, unlike the screen coordinates used while dragging.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (downPosition >= 0) {
                    // If the finger is still down when the timeout passes, longPress starts a drag
                    // at downPosition.
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition >= 0) {
                    onDragMove((int) ev.getRawX(), (int) ev.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Cancels a long press that has not fired yet, so a quick tap never starts a drag.
                removeCallbacks(longPress);
                if (dragPosition >= 0) {
                    endDrag();
                } else if (downPosition >= 0 && downPosition == pointToPosition((int) ev.getX(), (int) ev.getY())
                        && itemClickListener != null) {
                    // Reached only when the finger lifts over the item it went down on; the index
                    // is passed as both position and id, with no AdapterView parent.
                    itemClickListener.onItemClick(null, getChildAt(downPosition), downPosition, downPosition);
                }
                downPosition = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends any drag but never counts as a tap.
                removeCallbacks(longPress);
                if (dragPosition >= 0) {
                    endDrag();
                }
                downPosition = -1;
                return true;
            default:
                return true;
        }
    }
}
