/*
 * Adds spacing around RecyclerView items: by default every side gets mSpace, isTop keeps only the
 * top gap, and a spanCount of 2 splits the horizontal gap between two columns.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItem extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private boolean isTop;
    private int spanCount;

    public SpaceItem(int space) {
        this.mSpace = space;
    }

    public SpaceItem(int space,boolean isTop) {
        this.mSpace = space;
        this.isTop = isTop;
    }

    public SpaceItem(int space,int spanCount) {
        this.mSpace = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;
        if (isTop) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
        // For two columns half the space goes on each item's inner side, e.g. mSpace 20 gives 10
        // right on even positions and 10 left on odd ones, 20 between them; NO_POSITION (-1) gives
        // column -1, leaving both sides 0.
        if (spanCount == 2) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (column == 0) {
                outRect.right = mSpace / 2;
            } else if (column == 1) {
                outRect.left = mSpace / 2;
            }
        }
    }
}
