/*
 * Adds gaps around the cells of the self-media grid and paints them in the given colour.
 * getItemOffsets reserves the space, and onDraw fills it beneath the children. Each column's share
 * of the space is worked out from its index, so every cell gives up the same total width.
 */
package com.lanmelor.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gaps of the self-media grid: {@code space} px between columns and rows, drawn in
 * {@code color}. In a grid the inner gap is split between the two neighbours.
 */
public class LanmeLorListDivider extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public LanmeLorListDivider(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    /**
     * Layout managers other than GridLayoutManager are treated as a single column.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without an adapter position, such as one being removed, gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount(parent);
        // Assumes each item takes one span, so the column is the position modulo the span count.
        int column = position % spans;
        // Example with space 30 and 3 spans: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Neighbours add up to 30, outer edges stay flush, and
        // each cell loses 20.
        outRect.left = column * space / spans;
        outRect.right = space - (column + 1) * space / spans;
        // Every row, including the last, gets a full gap below it.
        outRect.bottom = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs past the child's bottom to fill the corner where the two gaps
            // meet. Because onDraw paints before the children, any part drawn wider than the real
            // gap is covered by the neighbouring cell.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + space, paint);
        }
    }
}
