/*
 * Binds ArticleItem rows with a shared label, the title, an optional third tag and a rounded logo
 * image. Each row's content type, plus the server's content_list_link setting for types 0 and 4,
 * decides whether the logo is loaded at 96.5dp wide or the image is shrunk to 0.5dp, which hides
 * it without removing it from the layout.
 */
package com.fenralia.app.newsmodule.adaptor

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.NetImageViewX
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

class TopArticleAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {

    /**
     * The same label is shown in text_tag_two on every row, and null clears it.
     */
    var label: String? = null

    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val imgArticle = helper.getView<NetImageViewX>(R.id.img_article)
        val textTagThree = helper.getView<TextView>(R.id.text_tag_three)
        val textTitle = helper.getView<TextView>(R.id.text_title)
        // The corner radius is set before the null check, so it also applies when the item is
        // null.
        imgArticle.setRadius(4)
        item?.let {
            val contentType = it.type
            // The config is read again for every bound row.
            val contentListLink = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_link
            helper.setText(R.id.text_tag_two, label)
            helper.setText(R.id.text_title, it.title)
            val layoutParams = imgArticle.layoutParams
            // It is reset to hidden first, because only type 8 shows it and a recycled holder
            // could still be visible from an earlier row.
            textTagThree.visibility = View.GONE
            when (contentType) {
                0, 4 -> {
                    // For types 0 and 4 with content_list_link "3", no logo is loaded and the
                    // image shrinks to 0.5dp.
                    if (contentListLink == "3") {
                        layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
                    } else {
                        layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                        GlideUtils.loadUrl(it.logo, imgArticle, null,
                            AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                    }
                    // The params are assigned back so the changed width is applied to the view.
                    imgArticle.layoutParams = layoutParams
                }
                8 -> {
                    textTagThree.visibility = View.VISIBLE
                    // Type 8 shows the logo only when it is non-empty, and otherwise collapses the
                    // image to 0.5dp.
                    if (!TextUtils.isEmpty(it.logo)) {
                        layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                        GlideUtils.loadUrl(it.logo, imgArticle, null,
                            AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                    } else {
                        layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
                    }
                    imgArticle.layoutParams = layoutParams
                }
                else -> {
                    // All other types always get a 96.5dp image with the logo loaded, even when
                    // the logo is empty.
                    layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                    GlideUtils.loadUrl(it.logo, imgArticle, null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                    imgArticle.layoutParams = layoutParams
                }
            }
        }
    }
}
