package com.fenralia.app.pk.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps (in dp) for the short-video lists and grids: {@code rowSpace} above every row but the
 * first, {@code left}/{@code right} at the outer edges, {@code columnSpace} between columns
 * (split in halves) when there are {@code spanCount} columns.
 */
public class ItemSpacePk extends RecyclerView.ItemDecoration {
    private final int rowSpace;
    private final int left;
    private final int right;
    private final int columnSpace;
    private final int spanCount;

    public ItemSpacePk(Context context, int rowSpace, int left, int right, int columnSpace, int spanCount) {
        this.rowSpace = ScreenUtils.dp2px(context, rowSpace);
        this.left = ScreenUtils.dp2px(context, left);
        this.right = ScreenUtils.dp2px(context, right);
        this.columnSpace = ScreenUtils.dp2px(context, columnSpace);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.top = position < spanCount ? 0 : rowSpace;
        outRect.left = column == 0 ? left : columnSpace / 2;
        outRect.right = column == spanCount - 1 ? right : columnSpace / 2;
    }
}
