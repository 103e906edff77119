/*
 * Binds one recommendation row with a title, an author line and up to three images, chosen by how
 * many image paths the article has. convert gets an ArticleItem from the bean and then picks a
 * branch from the size of articlePath. The single-image branch sets image1's end margin to zero,
 * and the three-image branch restores the value stored in image1MarginEnd. Row views are recycled
 * and that field belongs to the provider, so every row this provider binds shares the stored
 * margin.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fenralia.app.assembly.views.NetImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

class IntelligenceRecommendImageTextMultiItemProvider(var currentActivity: Activity?) : BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    override fun viewType(): Int = IntelligenceRecommendStyleType.TYPE_IMAGE_TEXT_MULTI

    /**
     * Holds image1's marginEnd from the layout. It is captured once, on the first single-image
     * bind, and never overwritten, so later restores use the layout value rather than the zeroed
     * one.
     */
    private var image1MarginEnd: Int? = null

    override fun layout(): Int {
        return R.layout.item_intelligence_recommend_image_text_multi
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: IntelligenceRecommendBean?,
        position: Int
    ) {
        val divider = helper?.getView<View>(R.id.divider)
        val image1 = helper?.getView<NetImageView>(R.id.image1)
        val image2 = helper?.getView<NetImageView>(R.id.image2)
        val image3 = helper?.getView<NetImageView>(R.id.image3)
        val title = helper?.getView<TextView>(R.id.title)
        val author = helper?.getView<TextView>(R.id.author)
        val group = helper?.getView<TextView>(R.id.atlas)
        val articleItem: ArticleItem = IntelligenceRecommendBean.getArticleItem(item)

        title?.text = articleItem.title
        // A 1px stroke with FILL_AND_STROKE thickens the glyphs, so the title draws heavier than
        // plain text.
        title?.paint?.strokeWidth = 1F;  // 设置线宽
        title?.paint?.style = Paint.Style.FILL_AND_STROKE;
        // Uses author if it has text, then Author, then a fixed placeholder label. For example, an
        // empty author and Author "Daily" shows "Daily".
        author?.text = if (articleItem.author.isNullOrEmpty()) (if (articleItem.Author.isNullOrEmpty()) "示例频道" else articleItem.Author) else articleItem.author
        val articlePath: List<String> = articleItem.articlePath

        // A size of 0, or more than 3, hides every image, so 4 paths give a text-only row. The
        // else branch is therefore reached only with exactly 3 paths.
        when (articlePath.size) {
            !in 1..3 -> {
                //隐藏pic
                image1?.visibility = View.GONE
                image2?.visibility = View.GONE
                image3?.visibility = View.GONE
            }
            1 -> {
                //1图
                image1?.visibility = View.VISIBLE
                image2?.visibility = View.GONE
                image3?.visibility = View.GONE
                val params = image1?.layoutParams as ConstraintLayout.LayoutParams
                // Save the layout margin before zeroing it, so a later three-image bind on the
                // same recycled view can put the spacing back.
                if (image1MarginEnd == null) image1MarginEnd = params.marginEnd
                params.marginEnd = DisplayUtil.dip2px(mContext, 0F)
                image1?.layoutParams = params
                image1?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1?.load(articlePath.get(0), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
            }
            // With two paths, path 0 goes into image1 and path 1 into image3.
            2 -> {
                image1?.visibility = View.VISIBLE
                image3?.visibility = View.VISIBLE
                image1?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1?.load(articlePath.get(0), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
                image3?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image3?.load(articlePath.get(1), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
            }
            else -> {
                //3图
                image1?.visibility = View.VISIBLE
                image2?.visibility = View.VISIBLE
                image3?.visibility = View.VISIBLE
                // Restores the margin only after a single-image bind has captured it. Before that,
                // nothing has changed the layout margin.
                image1MarginEnd?.let { margin ->
                    (image1?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                        params.marginEnd = margin
                        image1?.layoutParams = params
                    }
                }
                image1?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image1?.load(articlePath.get(0), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
                image2?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image2?.load(articlePath.get(1), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
                image3?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                image3?.load(articlePath.get(2), mContext.getResources().getDimensionPixelSize(R.dimen.dimen0), false)
            }
        }

        group?.visibility = if (articleItem.type == 2) View.VISIBLE else View.GONE
        // When isNoDivider is set, the separator is hidden; otherwise it is shown.
        divider?.visibility = if (articleItem.isNoDivider) View.GONE else View.VISIBLE

    }
}
