/*
 * Binds one article row of the recommendation list. The article's articleType picks which of two
 * image views is shown and what aspect ratio it takes. Then the title, author, image, gallery
 * label and divider are filled from the same ArticleItem, with getImageUrl choosing the picture
 * for both image views.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fenralia.app.assembly.views.NetImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * 智能推荐文章列表
 * 图文混排(0)
 */
class IntelligenceRecommendImageTextItemProvider(activity: Activity?) : BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {

    var currentActivity: Activity? = activity

    override fun layout(): Int = R.layout.item_intelligence_recommend_image_text


    /**
     * Beans whose style resolves to TYPE_IMAGE_TEXT are routed to this provider.
     */
    override fun viewType(): Int = IntelligenceRecommendStyleType.TYPE_IMAGE_TEXT

    override fun convert(helper: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {
        var divider = helper?.getView<View>(R.id.divider)
        val image = helper?.getView<NetImageView>(R.id.image)
        val matchImage = helper?.getView<NetImageView>(R.id.match_image)
        val titleText = helper?.getView<TextView>(R.id.title)
        val atlas = helper?.getView<TextView>(R.id.atlas)
        val author = helper?.getView<TextView>(R.id.author)

        val article = IntelligenceRecommendBean.getArticleItem(item)
        // image and match_image are alternatives. Gallery (1) and video (4) use match_image at
        // 12:5 and 9:2, large image (7) uses image at 16:9, plain text (3) hides both, and any
        // other type uses image at 4:3.
        when (article.articleType) {
            1 -> { // 图集
                titleText?.visibility = View.VISIBLE
                matchImage?.visibility = View.VISIBLE
                image?.visibility = View.GONE

                (matchImage?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio  ="12:5"
                // Assigning the same params back requests a new layout, so the changed
                // dimensionRatio takes effect on a view reused from an earlier row.
                matchImage?.layoutParams = matchImage?.layoutParams
            }
            7 -> { // 大图
                titleText?.visibility = View.VISIBLE
                image?.visibility = View.VISIBLE
                matchImage?.visibility = View.GONE
                (image?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio  ="16:9"
                image?.layoutParams = image?.layoutParams
            }
            3 -> { // 纯文新闻
                titleText?.visibility = View.VISIBLE
                image?.visibility = View.GONE
                matchImage?.visibility = View.GONE
            }
            4 -> { // 视频新闻
                titleText?.visibility = View.VISIBLE
                matchImage?.visibility = View.VISIBLE
                image?.visibility = View.GONE

                (matchImage?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio  ="9:2"
                matchImage?.layoutParams = matchImage?.layoutParams
            }
            else -> {
                titleText?.visibility = View.VISIBLE
                matchImage?.visibility = View.GONE
                image?.visibility = View.VISIBLE

                (image?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio  ="4:3"
                image?.layoutParams = image?.layoutParams
            }
        }
        titleText?.text = article.title
        // Filling and stroking with a 1px stroke thickens the title glyphs without switching to a
        // bold typeface.
        titleText?.paint?.strokeWidth = 1f
        titleText?.paint?.style = Paint.Style.FILL_AND_STROKE

        // Falls back from author to Author, and to a fixed placeholder text when both are null or
        // empty.
        author?.text = if (article.author.isNullOrEmpty()) {
            if (article.Author.isNullOrEmpty()) "示例媒体"
            else article.Author
        } else article.author

        image?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        // Both views load the same URL even when hidden, so whichever one the type made visible
        // already has the picture.
        image?.load(getImageUrl(article),mContext.resources.getDimensionPixelSize(R.dimen.dimen0),false)
        matchImage?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        matchImage?.load(getImageUrl(article),mContext.resources.getDimensionPixelSize(R.dimen.dimen0),false)
        // The gallery label is keyed on type, a field separate from the articleType that chose the
        // layout above.
        atlas?.visibility = if (article.type == 2) View.VISIBLE else View.GONE
        divider?.visibility = if (article.isNoDivider) View.GONE else View.VISIBLE
    }

    /**
     * Prefers the first articlePath entry and falls back to logo when the list is null or empty or
     * its first entry is empty. For example, ["a.jpg", "b.jpg"] gives "a.jpg", while [""] gives
     * logo. A null article gives null.
     */
    fun getImageUrl(article: ArticleItem?): String? {
        val articlePath = article?.articlePath
        val path = if (articlePath != null && articlePath.size > 0) articlePath[0] else null
        return if (TextUtils.isEmpty(path)) article?.logo else path
    }
}
