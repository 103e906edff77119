/*
 * Shows adapter items as a scrollable strip (horizontal) or grid (vertical), with an add slot
 * between neighbouring items that can carry a transition title, plus a trailing sort button, and
 * lets a long press drag an item into a new order. Children are kept in one list: item wrappers at
 * indices 0 to itemCount-1, then the add views, so index itemCount+i is the slot after item i.
 * Touch events land in onTouchEvent, which scrolls, detects clicks or starts a drag. Drags are
 * animated by animateShift and applied by commitDrag, which reorders both views and scenes.
 * scrollRunnable ticks every 25 ms for auto-scroll, fling and snap-back, and each tick re-runs
 * onLayout.
 */
package com.dordavia.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.models.Scene;
import com.vecore.models.Transition;
import com.dordavia.R;

import java.util.ArrayList;
import java.util.Collections;

public class DraggableAddGridView extends ViewGroup {
    /**
     * Duration in milliseconds of every pick-up, drop and shift animation; it is static, so
     * changing it affects all instances.
     */
    public static int animDuration = 150;

    /**
     * When true, no trailing sort button is created and maxScroll allows one extra gap at the end.
     */
    private boolean rightAligned;

    private boolean childrenDisabled;

    private AdapterDataObserver dataObserver;
    /**
     * item width
     */
    private int itemWidth;

    private DraggableGridView.DragListener dragListener;

    /**
     * True while a long-press drag runs: items are packed with no add slots between them and the
     * add views are set to GONE.
     */
    private boolean addHidden;

    /**
     * Receives add-slot clicks, sort button clicks and the reordered scene list; it is called
     * without a null check, so it must be set before those happen.
     */
    private AddGridCallback callback;
    protected DraggableGridView.GridAdapter adapter;
    /**
     * Number of adapter items, read from the adapter in setAdapter and in the data observer.
     */
    private int itemCount;
    /**
     * In horizontal mode onLayout sets this to itemCount, so row * columnCount + column in
     * pointToPosition stays equal to the column on the single row.
     */
    private int columnCount;
    private int itemHeight;

    /**
     * gap between items
     */
    private int gap;
    private int paddingX;
    private int paddingY;

    /**
     * Width of an add slot between two items, four times the gap.
     */
    private int itemGap;

    /**
     * Screen density in dpi; onMeasure divides by it to turn the width into dp.
     */
    private int density;

    /**
     * Edge of the square used for grid cells, row heights and the dragged view's bounds.
     */
    private int itemSize;

    // scroll state: can be changed by dragging or by flinging
    private int scrollOffset = 0;
    /**
     * Pixels added to scrollOffset on each runnable tick; onDragMove sets it to the last movement.
     */
    protected float flingVelocity = 0f;

    // handle scrolling
    protected Handler handler = new Handler();
    // drag item
    protected int dragPosition = -1;
    /**
     * Distance from the touch point to the dragged view's left edge, so the view follows the
     * finger without jumping.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Last touch point, updated on every move; touchedPosition and touchedView use it.
     */
    protected int downX = -1;
    protected int downY = -1;
    /**
     * Slot the dragged item would land in, or -1 when it has not left its own slot.
     */
    protected int targetPosition = -1;
    /**
     * Touch-down point that stays fixed during the gesture; the scroll-to-drag methods use it.
     */
    private int pressX = -1;
    private int pressY = -1;
    /**
     * Cleared once a move scrolls by more than 2 px or a drag ends, so a late long press cannot
     * start a drag.
     */
    private boolean dragAllowed = true;
    /** False: the items cannot be dragged to another place. */
    private boolean editable = true;
    // tell if touch event is from user
    private boolean touching = false;
    // distinguish click and scroll
    private boolean moved = false;
    // store the original positions each view came from
    protected ArrayList<Integer> originalPositions = new ArrayList<Integer>();
    // external listeners
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * 0 equals LinearLayout.HORIZONTAL, so the view starts in strip mode.
     */
    private int orientation = 0;
    // scroll offset applied once the scroll has settled
    private int pendingScroll = 0;
    // scrolls while dragging or flinging and re-lays out the children
    protected Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // While dragging, a finger within a third of an item from the leading edge scrolls
            // back 20 px per tick, and one within a third from the trailing edge scrolls forward,
            // until the ends are reached.
            if (dragPosition != -1) {
                // MOVE SCROLL ON DRAG

                int yScroll = orientation == LinearLayout.VERTICAL ? downY - itemSize / 3 : downX - itemSize / 3;
                int bottomDistance = orientation == LinearLayout.VERTICAL ? getBottom() - getTop() - downY
                        - itemSize / 3 : getRight() - getLeft() - downX - itemSize / 3;

                // For example, with itemSize 270 and the finger 60 px from the start, 60 - 90 is
                // negative, so each tick moves the content back 20 px while scrollOffset is still
                // above zero.
                if (yScroll < 0 && scrollOffset > 0) {
                    scrollOffset -= 20;
                } else if (bottomDistance < 0 && (scrollOffset < maxScroll())) {
                    scrollOffset += 20;
                }
            } else if (flingVelocity != 0 && !touching) {
                // FLING SCROLL
                scrollOffset += flingVelocity;
                // Speed halves every 25 ms tick: a velocity of 8 adds 8, then 4, 2, 1 and so on,
                // and is zeroed once it falls below 0.25.
                flingVelocity *= 0.5f;
                // too slow, stop here
                if (Math.abs(flingVelocity) < 0.25) {
                    flingVelocity = 0f;
                }
            }
            // schedule next run
            if (clampScroll() || dragPosition != -1 || (flingVelocity != 0 && !touching)) {
                // clampScroll runs as part of this test, so each tick also applies the overscroll
                // snap-back; the runnable reposts itself while that changes the offset, a drag is
                // active or a fling is moving.
                handler.postDelayed(scrollRunnable, 25);
            } else if (pendingScroll != 0) {
                // Only once all motion has settled is a pending offset applied; it is followed by
                // another tick and skips this tick's layout.
                scrollOffset = pendingScroll;
                pendingScroll = 0;
                handler.postDelayed(scrollRunnable, 25);
                return;
            }
            // re-layout
            onLayout(true, getLeft(), getTop(), getRight(), getBottom());

        }
    };
    private boolean scrollOnMeasure;
    private boolean longPressed = false;
    private ArrayList<Scene> scenes;

    /**
     * Fires after the system long-press timeout unless a move cancels it; it starts the drag,
     * hides the add slots and asks the next measure pass to scroll to the dragged item.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {

            longPressed = true;
            // onMeasure reads this flag and calls scrollToDragItem, because hiding the add slots
            // changes every item's x position.
            scrollOnMeasure = true;
            beginDrag();
            addHidden = true;
            removeCallbacks(this);
        }
    };

    // CONSTRUCTOR
    public DraggableAddGridView(Context context) {
        super(context);
        initView();
    }

    public DraggableAddGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DraggableAddGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setDragListener(DraggableGridView.DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Sets default sizes in pixels and starts the scroll loop; updateItemSize and onMeasure may
     * later replace itemSize and gap.
     */
    private void initView() {
        scenes = new ArrayList<>();
        // remove and re-add the scroll runnable, in case it was stopped
        handler.removeCallbacks(scrollRunnable);
        // The first tick is delayed by 500 ms; later ticks come from onLayout, touch handling and
        // the runnable itself.
        handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);

        // Needed so getChildDrawingOrder is used and the dragged item can be drawn on top.
        setChildrenDrawingOrderEnabled(true);
        if (!isInEditMode()) {
            // The layout editor has no real screen metrics, so preview mode falls back to the
            // default density.
            density = CoreUtils.getMetrics().densityDpi;
        } else {
            density = DisplayMetrics.DENSITY_DEFAULT;
        }

        itemSize = CoreUtils.dpToPixel(90);
        gap = CoreUtils.dpToPixel(5);
        // For example, a 5 dp gap gives a 20 dp add slot.
        itemGap = 4 * gap;
        paddingX = CoreUtils.dpToPixel(5);
        paddingY = CoreUtils.dpToPixel(5);
    }

    public void setChildrenDisabled(boolean disabled) {
        this.childrenDisabled = disabled;
    }

    /**
     * Item width and height come from dimension resources, and itemSize becomes the larger of the
     * two so square drag bounds fit either side.
     */
    public void updateItemSize(int w, int h) {
        itemWidth = Math.round(getResources().getDimension(R.dimen.priview_item_width_plus));
        itemHeight = Math.round(getResources().getDimension(R.dimen.priview_item_height_plus));
        itemSize = Math.max(itemWidth, itemHeight);
    }

    /**
     * The listener is kept in clickListener instead of being passed to the base View.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Keeps originalPositions the same length as the child list; -1 means the child sits at its
     * own index.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        originalPositions.add(-1);
    }

    /**
     * Removes the matching originalPositions entry so later indices stay aligned with children.
     */
    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        originalPositions.remove(index);
    }

    // make sure positions are correct!
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // no adapter? ok, whatever then.
        if (adapter == null) {
            return;
        }
        // only layout items during initialization, not during animations
        if (this.lastItemCount != itemCount) {
            // something has changed
            if (orientation == LinearLayout.HORIZONTAL) {
                // A strip has a single row, so every item counts as a column.
                columnCount = itemCount;
            }
            // Item views past itemCount belong to a larger data set; drop them and the add views.
            if (getChildAt(itemCount) instanceof DragItemView) {
                while (getChildCount() > itemCount) {
                    removeViewAt(getChildCount() - 1);
                }
            }

            // Reuses the wrapper already at index i when there is one; a slot that now holds an
            // add view is skipped.
            for (int i = 0; i < itemCount; i++) {
                DragItemView dragItemView = null;
                if (i < getChildCount()) {
                    if (getChildAt(i) instanceof AddItemView) {
                        continue;
                    }
                    dragItemView = (DragItemView) getChildAt(i);
                }

                // An existing wrapper is handed to the adapter as the convert view, and its
                // current content view is then resized instead of the adapter's return value.
                View view = adapter.getView(i, dragItemView != null ? dragItemView : null, this);

                if (dragItemView == null) {
                    dragItemView = new DragItemView(getContext(), view);
                    addView(dragItemView);
                } else {
                    view = dragItemView.getContentView();
                }

                // The adapter view is forced to the item size and measured exactly, so every item
                // has the same size whatever its layout file says.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                view.setLayoutParams(params);

                view.measure(
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0,
                                params.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0,
                                params.height));
                Point p = getItemPoint(i);
                if (orientation == LinearLayout.HORIZONTAL) {
                    // In a strip the wrapper starts one gap above the item point; in a grid it
                    // extends one gap below and to the right.
                    dragItemView.layout(p.x, p.y - gap, p.x + itemWidth + gap, p.y + itemHeight);
                } else {
                    dragItemView.layout(p.x, p.y, p.x + itemWidth + gap, p.y + itemHeight + gap);
                }

            }
            // Add views follow the items in child order; i == itemCount is the trailing sort
            // button, and the slot after the last item gets no new view.
            if (!addHidden) {
                for (int i = 0; i <= itemCount; i++) {
                    if (rightAligned && i == itemCount)
                        continue;
                    // An existing add view for slot i is taken from child index itemCount + i;
                    // only a missing one gets a freshly inflated layout.
                    AddItemView v = i < getChildCount() ? (AddItemView) getChildAt(itemCount + i) : null;
                    View view = v == null ? LayoutInflater.from(getContext()).inflate(R.layout.item_add_view, v) : null;

                    // New views are type 2 (sort button) for the trailing slot and type 0 (add
                    // slot) for slots between items.
                    if (v == null) {
                        if (i == itemCount - 1)
                            continue;
                        if (i == itemCount) {
                            v = new AddItemView(getContext(), view, 2);
                        } else {
                            v = new AddItemView(getContext(), view, 0);
                        }
                        addView(v);
                    } else {
                        view = v.getContentView();
                    }
                    // The last two slots are full item size; between-item slots are only itemGap
                    // wide and show a transition title.
                    if (i == itemCount - 1 || i == itemCount) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
                        view.measure(itemWidth, itemHeight);
                    } else {
                        // A scene's transition title is shown only when a later scene exists. With
                        // 3 scenes, slot 1 checks hasTransition(2), and 2 < 3 gives the title,
                        // while a scene without a transition shows the none string.
                        if (i < scenes.size()) {
                            Transition transition = scenes.get(i).getTransition();
                            if (transition != null) {
                                if (hasTransition(i + 1)) {
                                    v.setTitle(transition.getTitle());
                                } else {
                                    v.setTitle(getResources().getString(R.string.none));
                                }

                            } else {
                                v.setTitle(getResources().getString(R.string.none));
                            }
                        }

                        view.setLayoutParams(new ViewGroup.LayoutParams(itemGap, itemHeight));
                        view.measure(itemGap, itemHeight);
                    }
                    Point p = getItemPoint(i);

                    // Starts 5 dp inside the right edge of item i and reaches itemGap plus 8 dp
                    // past it, so the add view overlaps both neighbours a little.
                    v.layout(p.x + itemWidth - CoreUtils.dpToPixel(5), p.y - gap,
                            p.x + itemWidth + itemGap + CoreUtils.dpToPixel(8), p.y + itemHeight);
                    if (childrenDisabled) {
                        v.setEnabled(false);
                        v.setClickable(false);
                    }
                }
            }
            // Recording the count means later passes take the cheaper reposition branch until the
            // adapter or data changes reset it.
            lastItemCount = itemCount;
            // restart the scroll runnable, in case it was stopped
            handler.postDelayed(scrollRunnable, 25);
            return;
        }
        // Repositions existing children for the current scrollOffset; any exception thrown here is
        // caught and ends the pass.
        try {

            for (int i = 0; i < itemCount; i++) {
                // The dragged item is skipped because onDragMove places it under the finger.
                if (i == dragPosition)
                    continue;
                Point p = getItemPoint(i);
                View v = getChildAt(i);
                if (orientation == LinearLayout.HORIZONTAL) {
                    v.layout(p.x, p.y - gap, p.x + itemWidth + gap, p.y + itemHeight);
                } else {
                    v.layout(p.x, p.y, p.x + itemWidth + gap, p.y + itemHeight + gap);
                }

            }
            // Add view at child index i sits after item i - itemCount, using the same bounds as
            // when it was built.
            if (!addHidden) {
                for (int i = itemCount; i < getChildCount(); i++) {
                    Point p = getItemPoint(i - itemCount);
                    View v = getChildAt(i);
                    v.setVisibility(View.VISIBLE);
                    if (rightAligned) {
                        v.layout(p.x + itemWidth - CoreUtils.dpToPixel(5), p.y - gap,
                                p.x + itemWidth + itemGap + CoreUtils.dpToPixel(8), p.y + itemHeight);
                    } else {
                        v.layout(p.x + itemWidth - CoreUtils.dpToPixel(5), p.y - gap,
                                p.x + itemWidth + itemGap + CoreUtils.dpToPixel(8), p.y + itemHeight);
                    }
                }
            } else {
                // During a long-press drag the add views are hidden, matching the packed positions
                // from getItemPoint.
                for (int i = itemCount; i < getChildCount(); i++) {
                    View v = getChildAt(i);
                    v.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // check if we'll have to scroll to current drag position
        if (scrollOnMeasure)
            scrollToDragItem();
        scrollOnMeasure = false;

        // Takes the size from the spec unless it is UNSPECIFIED, in which case one item's size is
        // used.
        int w = itemWidth;
        int h = itemHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            // A strip is exactly one item high plus a gap above and below.
            h = 2 * gap + itemHeight;
        } else {

            // Converts width to dp and adds columns while width remains, each further column
            // costing 20 dp more. With 1080 px at 480 dpi, dp is 360, minus 140 is 220; a third
            // column leaves 100 and a fourth leaves -40, giving 4 columns.
            float dp = w / (density / (float) DisplayMetrics.DENSITY_DEFAULT);
            columnCount = 2;
            dp -= 140.f;
            int wCol = 120;
            while (dp > 0) {
                columnCount += 1;
                dp -= wCol;
                wCol += 20;
            }

            // Cells take 90% of an equal share, computed with integer division: 1080 / 4 = 270,
            // then 270 * 0.9 = 243.
            itemSize = Math.round(w / columnCount);
            itemSize = Math.round(itemSize * 0.9f);
            // Spare width is split over columnCount + 1 gaps: (1080 - 972) / 5 = 21 px.
            gap = (w - itemSize * columnCount) / (columnCount + 1);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Draws the dragged child last and shifts the rest down. With 5 children and dragPosition
        // 1, draw slots 0 to 4 map to children 0, 2, 3, 4 and then 1.
        if (dragPosition == -1)
            return index;
        if (index == childCount - 1)
            return dragPosition;
        // move everything back by 1 when passing the dragged item
        return index >= dragPosition ? index + 1 : index;
    }

    /**
     * Returns the child index under a point in view coordinates, adding scrollOffset along the
     * scroll axis, or -1 when the point is outside every cell or past the last child.
     */
    public int pointToPosition(int x, int y) {
        int row = -1;
        int column = -1;
        if (orientation == LinearLayout.HORIZONTAL) {
            column = addHidden ? columnAtX(x + scrollOffset) : itemIndexAtX(x + scrollOffset);
            row = indexAtOffset(y);
        } else {
            column = itemIndexAtX(x);
            row = indexAtOffset(y + scrollOffset);
            // In grid mode the column is capped at 3.
            column = column > 3 ? 3 : column;
        }
        if (row == -1 || column == -1)
            return -1;
        // In strip mode row is 0 inside the band, so the result is the column itself, which may
        // already be an add view index from itemIndexAtX.
        int position = row * columnCount + column;
        if (position >= getChildCount())
            return -1;
        return position;
    }

    // index of the column at x, or -1 if x lies before the first column
    protected int columnAtX(int x) {
        // Used when add slots are hidden, so each column is exactly itemWidth wide after the
        // leading gap.
        x = x - gap;
        int column = 0;
        while (x >= 0) {
            if (x < itemWidth)
                return column;
            x -= itemWidth;
            column++;
        }
        return -1;
    }

    // index of the item at x, index + itemCount for the add view after it, or -1 if none
    protected int itemIndexAtX(int x) {
        // Walks slots of itemWidth plus itemGap. With gap 5, itemWidth 100 and itemGap 20, x = 115
        // becomes 110, which falls in slot 0's gap and returns itemCount + 0; x = 135 becomes 130,
        // and after one slot 10 remains, so item 1 is returned.
        x = x - gap;
        int column = 0;
        while (true) {
            if (itemWidth < 0)
                return -1;
            if (x < itemWidth) {
                if (column < itemCount) {
                    return column;
                } else {
                    return -1;
                }
            } else {
                if (x < itemWidth + itemGap) {
                    if (column + itemCount == getChildCount()) {
                        return -1;
                    } else {
                        return column + itemCount;
                    }

                } else {
                    x -= itemWidth + itemGap;
                    column++;
                }
            }

        }

    }

    /**
     * Maps a coordinate along the row axis to a row index in steps of itemSize after a leading
     * gap, or -1 before the first row.
     */
    protected int indexAtOffset(int pos) {
        pos = pos - gap;
        int index = 0;
        while (pos >= 0) {
            if (pos < itemSize)
                return index;
            pos -= itemSize;
            index++;
        }
        return -1;
    }

    /**
     * Probes a quarter item width left and right of the finger; both landing on the same cell
     * means the finger is inside one item and nothing should move.
     */
    protected int findDropPosition(int x, int y) {
        int row_offset = indexAtOffset(scrollOffset + y);
        if (row_offset == -1)
            return -1;

        // Both probes go through pointToPosition, which adds scrollOffset itself.
        int p1 = pointToPosition(x - itemWidth / 4, y);
        int p2 = pointToPosition(x + itemWidth / 4, y);

        if (p1 == -1 && p2 == -1)
            return -1;
        if (p1 == p2)
            return -1; // no swapping need

        int dropPosition = -1;
        // The right-hand cell is preferred; with only the left one valid, the drop goes just after
        // it.
        if (p2 > -1) {
            dropPosition = p2;
        } else if (p1 > -1) {
            dropPosition = p1 + 1;
        }
        // drag start before
        // becomes a swap with it's next sibling,
        if (dragPosition < dropPosition) {
            // Moving forward, the dragged item's removal shifts later items back one. Dragging
            // item 0 to the line between items 2 and 3 gives p1 = 2 and p2 = 3, so the result is
            // 2.
            dropPosition -= 1;
        }

        return dropPosition;
    }

    // get (x, y) position of a view at index
    protected Point getItemPoint(int position) {
        // Returns a child's top-left corner in view coordinates after scrolling.
        int column = position % columnCount;
        int row = position / columnCount;
        if (addHidden) {
            // Packed strip: with itemWidth 100 and scrollOffset 50, item 3 starts at x = 250.
            return new Point(itemWidth * position - scrollOffset, gap);
        } else {

            if (orientation == LinearLayout.HORIZONTAL) {
                // Each item is followed by its add slot: item 3 with itemGap 20 and scrollOffset
                // 50 starts at 310.
                return new Point((itemWidth + itemGap) * position - scrollOffset, gap);

            } else {
                return new Point(gap + (itemSize + gap) * column, itemSize * row - scrollOffset);
            }
        }
    }

    public int indexOfView(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == child)
                return i;
        }
        return -1;
    }

    protected OnClickListener clickListener;

    /**
     * Item clicks go to the item click listener with the content view and index; add-slot clicks
     * clear the selection and report the slot number.
     */
    private void onChildClicked(View child) {
        if (child instanceof DragItemView) {
            int p = indexOfView(child);

            if (p >= 0 && itemClickListener != null) {
                itemClickListener.onItemClick(null, ((DragItemView) child).getContentView(), p, -1);
            }
        } else if (child instanceof AddItemView) {
            if (!childrenDisabled) {
                int index = indexOfView(child);
                deselectAll();
                // Child index minus itemCount is the slot after that item: with 4 items, child 5
                // is slot 1, between items 1 and 2.
                callback.onPositionClicked(index - itemCount);
            }
        }
    }

    // start dragging an item
    protected boolean beginDrag() {

        // Runs only from the long-press runnable, and uses the touch point recorded on down.
        if (!dragAllowed || !editable)
            return false;
        // only drag if position is valid
        int p = touchedPosition();

        // Add views and the sort button cannot be dragged.
        if (p >= itemCount)
            return false;

        if (p != -1) {
            dragPosition = p;
            View child = animateDragItem(true);
            if (dragListener != null)
                dragListener.onDragStart(dragPosition, child);
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Items and add views return false from their own onTouchEvent, so touches on them reach
        // this method.
        switch (ev.getAction()) {
            // we receive this if a child didn't consume the event
            case MotionEvent.ACTION_DOWN: {
                longPressed = false;
                addHidden = false;
                dragAllowed = true;
                downX = (int) ev.getX();
                pressX = downX;
                downY = (int) ev.getY();
                pressY = downY;
                touching = true;
                moved = false;
                dragPosition = -1;
                setPressedState(true);
                // Long-press drag needs a drag listener and more than one child.
                if (getChildCount() > 1) {
                    if (dragListener != null) {
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Replays the item's placement with an opaque alpha, undoing the pick-up fade.
                if (-1 != dragPosition) {
                    animateDragItem(false);
                }
                // After a long press, finishing the drop is left to the drag listener, which can
                // call onDragFinished or resetDrag; otherwise an unmoved gesture is treated as a
                // click.
                if (longPressed && dragListener != null) {
                    dragListener.onDragRelease();
                } else {
                    // drag end
                    if (!moved)
                        onChildClicked(touchedView());
                    endDrag(false);
                    removeCallbacks(longPressRunnable);
                }
                addHidden = false;
                longPressed = false;
                scrollOnMeasure = false;
                dragPosition = -1;
                invalidate(); // redraw image
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving more than 20 px sideways or 15 px vertically from the last point marks
                // the gesture as a scroll and cancels a pending long press.
                if (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 15) {
                    longPressed = false;
                    scrollOnMeasure = false;
                    moved = true;
                    addHidden = false;
                    removeCallbacks(longPressRunnable);
                }
                // move distance from the last drag position
                if (!longPressed)
                    onDragMove((int) ev.getX(), (int) ev.getY());
                break;
            }
        }
        return true; // always true, we handle all events here
    }

    public void onDragMove(int x, int y) {

        // dx is measured from the previous touch point along the scroll axis and is positive when
        // the finger moves toward the start, which scrolls forward.
        int dx = orientation != LinearLayout.HORIZONTAL ? downY - y : downX - x;
        if (dragPosition != -1) { // are we dragging?
            // re-layout dragging view
            View v = getChildAt(dragPosition);
            // The dragged view is placed in an itemSize square at the top of the view, at the
            // finger minus the grab offset.
            int left = x - dragOffsetX;
            int top = 0;
            v.layout(left, top, left + itemSize, top + itemSize);
            int p = findDropPosition(x, y);
            // A drop past the items, such as onto an add slot or the sort button, is clamped to
            // the last item.
            if (p >= itemCount)
                p = itemCount - 1;
            // animate
            if (targetPosition != p && p != -1) {

                animateShift(p);
                targetPosition = p;
            }
            // suspend runnable and re-trigger it
            handler.removeCallbacks(scrollRunnable);
            handler.post(scrollRunnable);

        } else { // nep, we're just scrolling
            // Plain scrolling; a movement over 2 px also stops a later long press from starting a
            // drag.
            scrollOffset += dx;
            clampScroll();
            if (Math.abs(dx) > 2)
                dragAllowed = false;
            onLayout(true, getLeft(), getTop(), getRight(), getBottom());
        }
        // record movement for fling
        downX = x;
        downY = y;
        // The last movement becomes the fling speed, which the runnable applies after the finger
        // lifts.
        flingVelocity = dx;
        if (flingVelocity != 0)
            setPressedState(false);
    }

    /**
     * isSwaping true forwards the dragged view as a click after the drop; the end-of-gesture path
     * passes false.
     */
    private void endDrag(boolean isSwaping) {
        addHidden = false;
        if (dragPosition != -1) {
            // fix drop abrupt display
            View v = getChildAt(dragPosition);
            // A moved item is committed through commitDrag; an unmoved one is laid back at its own
            // slot.
            if (targetPosition != -1) {
                commitDrag();
            } else {
                // else we just animate to the final position
                Point o = getItemPoint(dragPosition);
                v.layout(o.x, o.y, o.x + itemSize, o.y + itemSize);
            }
            // Clearing the animation drops the fill-after fade from pick-up, making the view
            // visible again.
            v.clearAnimation();
            if (v instanceof ImageView)
                ((ImageView) v).setAlpha(255);
            if (adapter != null)
                adapter.onDragEnd(dragPosition);
            // onDragFinished passes true, so the view at dragPosition is reported as clicked.
            if (isSwaping)
                onChildClicked(v);

        }
        // Resets every drag field and restarts the scroll loop so any overscroll can snap back.
        touching = false;
        dragAllowed = false;
        targetPosition = -1;
        dragPosition = -1;
        // restart the scroll runnable
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
        setPressedState(false);
    }

    /**
     * Applies to the view under the last touch point, if any.
     */
    private void setPressedState(boolean state) {
        View pressedView = touchedView();
        if (pressedView != null)
            pressedView.setPressed(state);

    }

    /**
     * Lays the item 5 px from its slot under the finger and fades it; the returned view is passed
     * to onDragStart.
     */
    protected View animateDragItem(boolean is_pick_up) {
        View v = getChildAt(dragPosition);
        Point p = getItemPoint(dragPosition);
        // offset of the touch point inside the item
        dragOffsetX = downX - p.x - 5;
        dragOffsetY = downY - p.y - 5;
        int left = downX - dragOffsetX;
        int top = downY - dragOffsetY;
        v.layout(left, top, left + itemSize, top + itemSize);
        AlphaAnimation alpha;
        // Pick-up fades to fully transparent and stays so through fill-after; drop uses 1 to 1,
        // which replaces that fade with an opaque state.
        if (is_pick_up) {
            alpha = new AlphaAnimation(1f, 0f);
        } else {
            alpha = new AlphaAnimation(1f, 1f);
        }
        alpha.setDuration(animDuration);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        v.clearAnimation();
        v.startAnimation(alpha);
        v.setPressed(false);
        return v;
    }

    // this is called everytime dragging item moves to another position
    protected void animateShift(final int position) {
        // Animates every other item to the slot it would take if the dragged item were dropped at
        // position, starting from where the previous call left it.
        for (int i = 0; i < itemCount; i++) {
            View v = getChildAt(i);

            // dragging item is the top view
            if (i == dragPosition)
                continue;

            // calculate new position for current view
            int new_position = i;
            // Dragging item 1 to position 3 shifts items 2 and 3 back one slot; dragging 3 to 1
            // shifts items 1 and 2 forward.
            if (dragPosition < position && i >= dragPosition + 1 && i <= position) {
                new_position--;
            } else if (position < dragPosition && i >= position && i < dragPosition) {
                new_position++;
            }
            // don't do anything if there's no position change
            int old_p = originalPositions.get(i) != -1 ? originalPositions.get(i) : i;
            // -1 in originalPositions means the item has not moved yet, so its own index is its
            // current slot.
            if (old_p != new_position) {

                // Translation is relative to the view's real bounds, which do not change until
                // commitDrag, so the offsets subtract the current left and top.
                Point from = getItemPoint(old_p);
                Point to = getItemPoint(new_position);

                // calculates distance backward from the current layout
                Point delta = new Point(from.x - v.getLeft(), from.y - v.getTop() - gap);
                Point to_delta = new Point(to.x - v.getLeft(), to.y - v.getTop() - gap);

                AlphaAnimation alpha = new AlphaAnimation(1f, 1f);
                alpha.setDuration(animDuration);

                AnimationSet set = new AnimationSet(true);
                set.setFillEnabled(true);
                // Fill-after keeps each view at its new slot until commitDrag lays it out there.
                set.setFillAfter(true);

                TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, delta.x, Animation.ABSOLUTE,
                        to_delta.x, Animation.ABSOLUTE, delta.y, Animation.ABSOLUTE, to_delta.y);

                translate.setDuration(animDuration);

                set.addAnimation(alpha);
                set.addAnimation(translate);

                v.clearAnimation();
                v.startAnimation(set);

                // record new position
                originalPositions.set(i, new_position);
            }
        }
    }

    // once we have the transform positions, save them all
    protected void commitDrag() {
        // Reorders views and scenes together, reports the new order and scrolls so the moved item
        // stays in view.
        if (adapter != null) {
            adapter.onItemMoved(dragPosition, targetPosition);
        }
        ArrayList<View> views = new ArrayList<View>();
        // put all view into array list, reorder them, then re-add everything
        for (int i = 0; i < itemCount; i++) {
            // remove all animations!
            getChildAt(i).clearAnimation();
            views.add(getChildAt(i));
        }
        // Add views are removed together with the items; only the item wrappers are put back.
        removeAllViews();
        // Adjacent swaps carry the dragged view, and its scene, one slot at a time toward the
        // target; a target equal to the list size moves it straight to the end.
        while (dragPosition != targetPosition) {
            if (targetPosition == views.size()) {
                views.add(views.remove(dragPosition));
                dragPosition = targetPosition;
            } else if (dragPosition < targetPosition) {
                Collections.swap(views, dragPosition, dragPosition + 1);
                Collections.swap(scenes, dragPosition, dragPosition + 1);
                dragPosition++;
            } else if (dragPosition > targetPosition) {
                Collections.swap(views, dragPosition, dragPosition - 1);
                Collections.swap(scenes, dragPosition, dragPosition - 1);
                dragPosition--;
            }
        }
        // dragPosition now holds the item's final index.
        callback.onScenesReordered(scenes, dragPosition);

        // Views are re-added in the new order and the adapter rebinds each one to its new
        // position.
        for (int i = 0; i < views.size(); i++) {
            originalPositions.set(i, -1);
            addView(views.get(i));
            adapter.getView(i, views.get(i), this);
        }
        // fix drop abrupt display
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());

        scrollToDragItemGrid();
    }

    // scroll to current drag position.
    public void scrollToDragItem() {
        // Aligns the dragged item with the original press point in the packed layout. With
        // itemSize 200, item 3 and a press at x 150, the offset is 450, capped to the scroll
        // range.
        scrollOffset = itemSize * dragPosition - pressX;
        if (scrollOffset < 0)
            scrollOffset = 0;
        if (scrollOffset > Math.max(maxScroll(), 0))
            scrollOffset = Math.max(maxScroll(), 0);
        clampScroll();
    }

    public void scrollToDragItemGrid() {
        // Same as scrollToDragItem, but each step includes the add slot width.
        scrollOffset = (itemSize + itemGap) * dragPosition - pressX;
        if (scrollOffset < 0)
            scrollOffset = 0;
        if (scrollOffset > Math.max(maxScroll(), 0))
            scrollOffset = Math.max(maxScroll(), 0);
        clampScroll();
    }

    /**
     * Allows overscroll up to half the view size; while the finger is up, each call pulls an
     * overscrolled offset back by a third, and within 3 px it snaps to the edge.
     */
    protected boolean clampScroll() {
        int half;
        if (orientation == LinearLayout.VERTICAL) {
            half = getHeight() / 2;
        } else {
            half = getWidth() / 2;
        }

        int stretch = 3, overreach = half;
        int max = Math.max(maxScroll(), 0);
        int original_offset = scrollOffset;

        // Hitting the overscroll limit also stops any fling.
        if (scrollOffset < -overreach) {
            // allow overreach
            scrollOffset = -overreach;
            flingVelocity = 0;
        } else if (scrollOffset > max + overreach) {
            scrollOffset = max + overreach;
            flingVelocity = 0;
        } else if (scrollOffset < 0) {
            // overreach
            if (scrollOffset >= -stretch)
                scrollOffset = 0; // edge case, snap back
            else if (!touching) {
                // Integer division truncates toward zero: -30 becomes -20, then -14, -10 and so on
                // until it is within 3 px and snaps to 0.
                scrollOffset -= scrollOffset / stretch; // stretch back
            }
        } else if (scrollOffset > max) {
            // overreach
            if (scrollOffset <= max + stretch)
                scrollOffset = max; // edge case, snap back
            else if (!touching) {
                scrollOffset += (max - scrollOffset) / stretch; // stretch back
            }

        }
        // Returns whether the offset changed, which keeps scrollRunnable ticking during snap-back.
        return original_offset != scrollOffset;
    }

    protected int maxScroll() {

        // Content length minus visible length; it can be negative when everything fits, so callers
        // take max with 0.
        if (orientation != LinearLayout.HORIZONTAL) {
            return (int) Math.ceil((double) getChildCount() / (double) columnCount) * itemSize - getHeight()
                    + 2 * gap;
        } else {
            if (addHidden) {
                return itemCount * itemWidth - getWidth();
            } else {
                if (!rightAligned) {
                    // With 5 items, itemWidth 100, itemGap 20 and width 400: 600 - 400 - 20 = 180.
                    return itemCount * (itemWidth + itemGap) - getWidth() - itemGap;
                } else {
                    return itemCount * (itemWidth + itemGap) - getWidth() - itemGap + gap;
                }
            }

        }
    }

    // return position under one finger only
    // works after onTouchEvent() is called
    public int touchedPosition() {
        // Valid only after a touch event has set downX and downY.
        return pointToPosition(downX, downY);
    }

    // return view under one finger only
    public View touchedView() {
        return getChildAt(touchedPosition());
    }

    private int lastItemCount;

    /**
     * Detaches the old adapter's observer, removes all children and zeroes lastItemCount, so the
     * next onLayout rebuilds them from the new adapter.
     */
    public void setAdapter(DraggableGridView.GridAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
        removeAllViewsInLayout();
        invalidate();
        // Zero differs from any non-zero count, which forces the rebuild branch in onLayout.
        lastItemCount = 0;
        this.adapter = adapter;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            dataObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    /**
     * Position 0 never has a transition; any later position has one only when it is below the
     * scene count.
     */
    private boolean hasTransition(int position) {
        if (position == 0) {
            return false;
        } else {
            return position < scenes.size();
        }
    }

    /**
     * positon is the add slot number, scenes is the list after a reorder, and type is 1 or 2 from
     * an extra button.
     */
    public interface AddGridCallback {
        void onPositionClicked(int positon);

        void onScenesReordered(ArrayList<Scene> scenes, int from);

        void onTypeClicked(int type);
    }

    /**
     * Monitors adapter data changes and refreshes the layout.
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Resetting lastItemCount makes the next layout rebuild children with the new count.
            lastItemCount = 0;
            itemCount = adapter.getItemCount();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Keeps the old count but still forces a rebuild.
            lastItemCount = 0;
            requestLayout();
        }
    }

    /**
     * external listener for onClick
     * 
     * @param itemClickListener listener for clicks on items
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position counts add slots, so it maps to child index position + itemCount.
     */
    public void setSelectedItem(int position) {
        deselectAll();
        AddItemView v = (AddItemView) getChildAt(position + itemCount);
        if (v != null) {
            v.setSelected(true);
        }
    }

    /**
     * Clears the first itemCount children after the items; types 1 and 2 ignore setSelected.
     */
    public void deselectAll() {
        for (int i = 0; i < itemCount; i++) {
            AddItemView v = (AddItemView) getChildAt(itemCount + i);
            if (v != null) {
                v.setSelected(false);
            }
        }
    }

    /**
     * Clears drag state without committing or relaying out; an alternative to onDragFinished for
     * the listener.
     */
    public void resetDrag() {
        targetPosition = -1;
        dragPosition = -1;
    }

    /**
     * Lets the drag listener finish a long-press drop; the dropped item is then reported as
     * clicked.
     */
    public void onDragFinished() {
        endDrag(true);
    }

    public void setAddGridCallback(AddGridCallback callback) {
        this.callback = callback;
    }

    public void setScenes(ArrayList<Scene> scenes) {
        this.scenes = scenes;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRightAligned(boolean rightAlignment) {
        this.rightAligned = rightAlignment;
    }

    /**
     * Wraps the inflated add-slot layout. Type 0 is the add slot between items, and types 1 and 2
     * swap it for an extra image button that reports clicks through onTypeClicked.
     */
    private class AddItemView extends ViewGroup implements View.OnClickListener {

        private View contentView;
        private TextView titleView;
        private ImageView iconView;

        private boolean selected;
        private int type;

        public AddItemView(Context context, View contentView, int type) {
            super(context);
            this.type = type;
            this.contentView = contentView;
            titleView = (TextView) contentView.findViewById(R.id.tvTransitionTitle);
            iconView = (ImageView) this.contentView.findViewById(R.id.ivAddItem);

            // Type 1 shows the extra image alone and takes its own clicks.
            if (type == 1) {
                this.contentView.findViewById(R.id.ivExtraItem).setVisibility(View.VISIBLE);
                this.contentView.findViewById(R.id.ivAddItem).setVisibility(View.GONE);
                this.contentView.findViewById(R.id.tvTransitionTitle).setVisibility(View.GONE);
                this.contentView.setOnClickListener(this);
            } else if (type == 2) {
                // Type 2 reuses the extra image with the sort background and shows the sort label.
                ImageView reverse = (ImageView) this.contentView.findViewById(R.id.ivExtraItem);
                this.contentView.findViewById(R.id.ivAddItem).setVisibility(View.GONE);
                this.contentView.findViewById(R.id.tvTransitionTitle).setVisibility(View.GONE);
                this.contentView.findViewById(R.id.tvItemSort).setVisibility(View.VISIBLE);
                reverse.setBackgroundResource(R.drawable.edit_sort_button);
                reverse.setVisibility(View.VISIBLE);
                this.contentView.setOnClickListener(this);
            }
            addView(this.contentView);
        }

        public View getContentView() {
            return contentView;
        }

        @Override
        public void setSelected(boolean selected) {
            // Only type 0 shows selection, by swapping the add icon's background.
            if (type == 1 || type == 2) {
                return;
            }
            this.selected = selected;
            if (selected) {
                iconView.setBackgroundResource(R.drawable.item_edit_add_press);
            } else {
                iconView.setBackgroundResource(R.drawable.item_edit_add_normal);
            }
            invalidate();
        }

        public void setTitle(String title) {
            titleView.setText(title);
            invalidate();
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            if (contentView != null && iconView != null) {
                iconView.setEnabled(enabled);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int w, int h) {
            // layout contentView at final position
            if (type == 1) {
                contentView.layout(paddingX, paddingY, itemWidth, itemHeight + paddingY);
            } else if (type == 2) {
                contentView.layout(0 + paddingX, 0 + paddingY, 0 + itemWidth, 0 + itemHeight + paddingY);
            } else {

                // Type 0 content starts one gap to the left, so it overlaps the preceding item.
                contentView.layout(-gap, paddingY, itemWidth, itemHeight + paddingY);
            }
        }

        /**
         * Returning false lets touches on the add view reach the grid's onTouchEvent, unless the
         * content view took the click itself.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            callback.onTypeClicked(type);
        }
    }

    /**
     * Holds one adapter view, offset by padding, so the grid can size and move items without
     * changing the adapter view's own layout params.
     */
    private class DragItemView extends ViewGroup {

        private View contentView;

        public DragItemView(Context context, View contentView) {
            super(context);
            this.contentView = contentView;
            addView(this.contentView);
        }

        public View getContentView() {
            return contentView;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int w, int h) {
            // layout contentView at final position
            contentView.layout(paddingX, paddingY, itemWidth + paddingX, itemHeight + paddingY);
        }

        /**
         * Returning false lets every touch on an item reach the grid's onTouchEvent, which handles
         * clicks and drags.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
            }
            return false;
        }
    }

}
