/*
 * Sets spacing between the cells of a grid RecyclerView. Each item's left and right insets depend
 * on its column, and its top and bottom insets depend on whether it is in the first row.
 */
package com.fenralia.app.appfactory.activity.home

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SimpleGridItemDecoration(var spanCount: Int, var horizontalSpace: Int, var verticalSpace: Int, var includeEdgeH: Boolean = false, var includeEdgeV: Boolean = false) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // The column comes from the adapter position, which assumes each item takes exactly one
        // span.
        val column = itemPosition % spanCount
        if (includeEdgeH) {
            // With spanCount 3 and horizontalSpace 30, the columns get left/right of 30/10, 20/20
            // and 10/30, so the outer edges and every gap are 30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (column + 1) * horizontalSpace / spanCount
        } else {
            // With the same numbers and no edges, the insets are 0/20, 10/10 and 20/0, so each
            // inner gap is 20+10=30.
            outRect.left = horizontalSpace * column / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        }
        if (includeEdgeV) {
            if (itemPosition < spanCount) {
                outRect.top = verticalSpace
            }
            outRect.bottom = verticalSpace
        } else {
            if (itemPosition >= spanCount) {
                outRect.top = verticalSpace
            }
        }
    }
}
