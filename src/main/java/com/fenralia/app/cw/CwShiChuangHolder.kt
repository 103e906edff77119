/*
 * Holds one card in the two-column grid and opens the bound ArticleItem with a shared empty
 * CatalogItem when tapped. A layout-change listener sets the card's side margins from which half
 * of the screen the row was laid out in, so the two columns get mirrored spacing.
 */
package com.fenralia.app.cw

import android.content.Context
import android.view.ViewGroup

import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.CwShichuangListitemBinding
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class CwShiChuangHolder(context: Context) :
    BaseViewHolder<CwShichuangListitemBinding>(
        context,
        R.layout.cw_shichuang_listitem,
    ) {
    private var catalogItem: CatalogItem = CatalogItem()

    init {
        // The row's left coordinate after layout decides the side: a left under half the screen
        // width, such as 0 on a 1080-pixel-wide screen, gets dimen5 left and dimen3 right;
        // otherwise the two values swap.
        contentViewBinding.root.addOnLayoutChangeListener { _, left, top, _, _, _, _, _, _ ->
            val layoutParams: ViewGroup.LayoutParams = contentViewBinding.cardView.layoutParams
            val loc = arrayOf(left, top)
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val oldLeftMargin = layoutParams.leftMargin
                val oldRightMargin = layoutParams.rightMargin
                if (loc[0] < itemView.resources.displayMetrics.widthPixels / 2) {
                    layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.dimen5)
                    layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dimen3)
                } else {
                    layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.dimen3)
                    layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dimen5)
                }
                // Params are reassigned only when a margin changed, and the change is posted
                // because setting layout params during a layout pass requests another layout;
                // without the check every pass would trigger the listener again.
                if (layoutParams.leftMargin != oldLeftMargin || layoutParams.rightMargin != oldRightMargin) {
                    contentViewBinding.cardView.post {
                        contentViewBinding.cardView.layoutParams = layoutParams
                    }
                }
            }
        }
        contentViewBinding.root.setOnClickListener {
            val articleItem = contentViewBinding.data!!
            NewsItemClickUtils.OpenItemNewsHandle(
                it.context,
                articleItem.type,
                articleItem,
                catalogItem
            )
        }
    }

}
