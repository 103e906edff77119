/*
 * Binds the banner row of the intelligent-recommendation list. On each convert, the item's banner
 * entries become ArticleItems, and the NetImageBannerX slides are rebuilt from them with image,
 * pay label, placeholder and type. Slide taps are routed to NewsItemClickUtils using the same
 * list. getImageUrl chooses each slide image through a fallback chain that ends at the logo.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fenralia.app.assembly.banner.NetImageBannerX
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * 智能推荐banner
 */
class IntelligenceRecommendBannerItemProvider(// 上下文
    var currentActivity: Activity?
) : BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.item_intelligence_recommend_banner
    }

    /**
     * The adapter matches rows of type TYPE_BANNER to this provider.
     */
    override fun viewType(): Int {
        return IntelligenceRecommendStyleType.TYPE_BANNER
    }

    override fun convert(
        helper: BaseViewHolder?,
        item: IntelligenceRecommendBean?,
        position: Int
    ) {
        //首页广告当前焦点点颜色
        val banner = helper!!.getView<NetImageBannerX>(R.id.banner)
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        val color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).color)
        banner.currentFocusItemColor = color
        val width = mContext.resources.displayMetrics.widthPixels
        // Height is width times 16/9, so a 1080 px wide screen gives (1.7777778 × 1080).toInt() =
        // 1920 px, a portrait slide.
        banner.defaultHeight = (1.7777778f * width).toInt()
        val indicator_container = banner.dotContainer
        indicator_container.visibility = View.VISIBLE
        banner.currentImage.visibility = View.GONE
        // This list is captured by the click listener, so a tapped position indexes the same items
        // in the order they were added as slides.
        val itemArraySet: ArrayList<ArticleItem> = ArrayList()
        // A null item or null bannnerList leaves the list empty, so the banner ends up with no
        // slides.
        item?.bannnerList?.forEach {
            itemArraySet.add(IntelligenceRecommendBean.getArticleItem(it))
        }

        // The banner is cleared first so a recycled holder does not keep the previous row's
        // slides.
        banner.cleanAll()
        for (articleItem in itemArraySet) {
            banner.addItem(
                getImageUrl(articleItem, item?.tipFrame),
                payTips(
                    articleItem,
                    mContext,
                    mContext.resources.getString(R.string.pay_a_pei),
                    mContext.resources.getDimension(R.dimen.pay_label_size),
                    mContext.resources.getDimension(R.dimen.pay_label_bgradius).toInt()
                ),
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                articleItem.type
            )
        }
        banner.setOnItemClickListener { holder, position1, obj ->
            try {
                // Any exception, including an out-of-range position or a failure while opening, is
                // swallowed by the empty catch.
                val articleItem = itemArraySet[position1]
                when (articleItem.type) {
                    50 -> NewsItemClickUtils.OpenItemNewsHandle(mContext, articleItem.type, articleItem, CatalogItem())
                    else -> {
                        // Every type other than 50 is opened with isBigImageStyle set to true only
                        // when the server's content_list_images value is "4".
                        articleItem.isBigImageStyle = "4" == AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_images
                        NewsItemClickUtils.OpenItemNewsHandle(mContext, articleItem.type, articleItem, CatalogItem())
                    }
                }
            } catch (e: Exception) {
            }
        }
        //更新数据
        banner.updateLayout()
    }

    /**
     * 获取图片url
     */
    fun getImageUrl(
        item: ArticleItem?,
        tipFrame: IntelligenceRecommendBean.TipFrameDTO?
    ): String? {
        // Takes the first articlePath entry. A null item or a null or empty path gives null.
        var imgurl = item?.run { when(articlePath?.size ?: 0 )
        {
            0 -> null
            else -> articlePath?.get(0)
        }
        }
        // TextUtils.isEmpty treats null and "" alike, so each later source is tried only when
        // every earlier one produced nothing.
        if (TextUtils.isEmpty(imgurl)) {
            imgurl = tipFrame?.imgpath
        }

        if (TextUtils.isEmpty(imgurl)) {
            try {
                // Reads video as a JSON array. Any parse failure is caught and printed, and the
                // chain continues.
                val videoArray = JSONArray(item?.video)
                if (videoArray.length() > 0) {
                    imgurl = videoArray.optJSONObject(0)?.optString("poster")
                    val formats = videoArray.optJSONObject(0).optJSONArray("formats")
                    // optString returns "" for a missing poster, so the first format's image is
                    // used in that case.
                    if (TextUtils.isEmpty(imgurl) && formats != null && formats.length() > 0) {
                        imgurl = formats.optJSONObject(0)?.optString("image")
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (TextUtils.isEmpty(imgurl)) {
            try {
                // Reads video as a single JSON object. If it is not one, the exception is caught
                // and imgurl stays empty.
                val videoObject = JSONObject(item?.video)
                imgurl = videoObject.optString("poster", "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        if (TextUtils.isEmpty(imgurl)) {
            // The logo is the last fallback, so the result can still be null or empty.
            imgurl = item?.logo
        }
        return imgurl
    }
}
