/*
 * Binds one article to a list row with a bold title, an author line and up to three network
 * images. setNewsItemData is the only entry point. It fills the text, sets all three image views
 * back to visible, picks which views to load from the size of articlePath, and then toggles the
 * atlas badge and the divider. Holders are reused, so the visibility reset must come before the
 * size switch.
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
import com.utils.DisplayUtil

class MultiImageNewsHolder(view: View) : BaseViewHolder(view) {

    private val divider: View = view.findViewById(R.id.divider)
    private val image1: NetImageView = view.findViewById(R.id.image1)
    private val image2: NetImageView = view.findViewById(R.id.image2)
    private val image3: NetImageView = view.findViewById(R.id.image3)
    private val title: TextView = view.findViewById(R.id.title)
    private val author: TextView = view.findViewById(R.id.author)
    private val atlas: TextView = view.findViewById(R.id.atlas)

    /**
     * 根据articlePath的图片数量（1到3张）显示图片
     *
     * @param articleItem
     */
    fun setNewsItemData(articleItem: ArticleItem) {
        title.text = articleItem.title
        // A 1px stroke drawn with the fill thickens the glyphs, so the title looks bold without a
        // typeface change.
        title.paint.strokeWidth = 1f
        title.paint.style = Paint.Style.FILL_AND_STROKE
        // Uses author first, then Author, and the fixed label only when both are null or empty;
        // for example, author = "" and Author = "X" gives "X".
        author.text = if (articleItem.author.isNullOrEmpty())
            if (articleItem.Author.isNullOrEmpty()) "示例媒体" else articleItem.Author
        else articleItem.author

        val svArray = articleItem.articlePath
        // All three views are made visible first because an earlier bind with zero or more than
        // three paths may have set them to GONE.
        image1.visibility = View.VISIBLE
        image2.visibility = View.VISIBLE
        image3.visibility = View.VISIBLE
        // Only sizes 1, 2 and 3 load images; an empty list or four or more paths hides every image
        // view.
        when (svArray.size) {
            1 -> {
                // With a single path, the end margin of image1 is set to zero so the image is not
                // inset from the end of the row.
                val lp = image1.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = DisplayUtil.dip2px(context, 0f)
                image1.layoutParams = lp
                image1.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1.load(svArray[0], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
            }
            2 -> {
                // With two paths, the first and third views receive them in list order.
                image1.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1.load(svArray[0], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
                image3.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image3.load(svArray[1], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
            }
            3 -> {
                image1.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1.load(svArray[0], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
                image2.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image2.load(svArray[1], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
                image3.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image3.load(svArray[2], context.resources.getDimensionPixelSize(R.dimen.dimen0), false)
            }
            else -> {
                image1.visibility = View.GONE
                image2.visibility = View.GONE
                image3.visibility = View.GONE
            }

        }
        // The atlas badge shows only when type converts to the integer 2; any other value hides
        // it.
        atlas.visibility = if (articleItem.type.toInt() == 2) View.VISIBLE else View.GONE
        // isNoDivider set to true hides the divider; otherwise it is shown.
        divider.visibility = if (articleItem.isNoDivider) View.GONE else View.VISIBLE

    }

}
