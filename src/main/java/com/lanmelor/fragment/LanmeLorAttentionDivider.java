/*
 * Draws a solid bar under each visible row of a RecyclerView. getItemOffsets reserves height px
 * below every item, and onDraw paints into that gap, from the list's left padding plus marginLeft
 * to its right padding.
 */
package com.lanmelor.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of {@code height} px and {@code color} under every row of a list, inset by
 * {@code marginLeft} px from the left edge.
 */
public class LanmeLorAttentionDivider extends RecyclerView.ItemDecoration {
    private final int height;
    private final int marginLeft;
    private final Paint paint = new Paint();

    public LanmeLorAttentionDivider(int height, int color, int marginLeft) {
        this.height = height;
        this.marginLeft = marginLeft;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is reserved, so rows get no top or side offset, and the last row gets
        // the gap too.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar starts at the child's bottom: a row ending at 100 px with height 2 gets a
            // bar from 100 to 102, the space getItemOffsets reserved.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
