/*
 * Binds one article to a list row whose image layout is chosen by articleType: one of two image
 * views with a per-type aspect ratio, or no image at all. setNewsItemData first sets visibility
 * for the title and both image views and adjusts the ratio of the visible one. It then fills the
 * title and author, loads the logo into both image views, and toggles the atlas badge and the
 * divider. Every branch sets all three visibilities, so a reused holder does not keep the layout
 * of its previous article.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenralia.app.assembly.views.NetImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SingleImageNewsHolder(view: View) : BaseViewHolder(view) {
    private val divider: View = view.findViewById(R.id.divider)
    private val image: NetImageView = view.findViewById(R.id.image)
    private val matchImage: NetImageView = view.findViewById(R.id.match_image)
    private val title: TextView = view.findViewById(R.id.title)
    private val atlas: TextView = view.findViewById(R.id.atlas)
    private val author: TextView = view.findViewById(R.id.author)

    fun setNewsItemData(articleItem: ArticleItem) {
        // Ratios are width:height strings for ConstraintLayout; for example, "12:5" on a
        // 360px-wide view gives a 150px height when the height is left to the ratio.
        when (articleItem.articleType) {
            1 -> {
                title.visibility = View.VISIBLE
                matchImage.visibility = View.VISIBLE
                image.visibility = View.GONE
                // The edited params are assigned back so the view uses the new ratio on its next
                // layout.
                val mLp: ConstraintLayout.LayoutParams = matchImage.layoutParams as ConstraintLayout.LayoutParams
                mLp.dimensionRatio = "12:5"
                matchImage.layoutParams = mLp
            }
            7 -> {
                title.visibility = View.VISIBLE
                image.visibility = View.VISIBLE
                matchImage.visibility = View.GONE
                val mLp: ConstraintLayout.LayoutParams = image.layoutParams as ConstraintLayout.LayoutParams
                mLp.dimensionRatio = "16:9"
                image.layoutParams = mLp
            }
            // Type 3 shows text only, with both image views hidden.
            3 -> {
                title.visibility = View.VISIBLE
                matchImage.visibility = View.GONE
                image.visibility = View.GONE
            }
            4 -> {
                title.visibility = View.VISIBLE
                matchImage.visibility = View.VISIBLE
                image.visibility = View.GONE
                val mLp: ConstraintLayout.LayoutParams = matchImage.layoutParams as ConstraintLayout.LayoutParams
                mLp.dimensionRatio = "9:2"
                matchImage.layoutParams = mLp
            }
            else -> {
                title.visibility = View.VISIBLE
                image.visibility = View.VISIBLE
                matchImage.visibility = View.GONE
                val mLp: ConstraintLayout.LayoutParams = image.layoutParams as ConstraintLayout.LayoutParams
                mLp.dimensionRatio = "4:3"
                image.layoutParams = mLp
            }


        }

        title.text = articleItem.title
        // The stroke together with the fill thickens the title glyphs for a bold look.
        title.paint.strokeWidth = 1f
        title.paint.style = Paint.Style.FILL_AND_STROKE

        // The author falls back in the same order as in the multi-image row: author, then Author,
        // then the fixed label.
        author.text = if (articleItem.author.isNullOrEmpty())
            if (articleItem.Author.isNullOrEmpty()) "示例媒体" else articleItem.Author
        else articleItem.author

        // Both views are loaded from the same logo whichever branch ran above, so the hidden view
        // is loaded too.
        image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        image.load(articleItem.logo, context.resources.getDimensionPixelSize(R.dimen.dimen0), false)

        matchImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        matchImage.load(articleItem.logo, context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
        // The atlas badge depends only on type converting to 2, not on articleType, which drives
        // the image layout.
        atlas.visibility = if (articleItem.type.toInt() == 2) View.VISIBLE else View.GONE
        divider.visibility = if (articleItem.isNoDivider) View.GONE else View.VISIBLE
    }

}
