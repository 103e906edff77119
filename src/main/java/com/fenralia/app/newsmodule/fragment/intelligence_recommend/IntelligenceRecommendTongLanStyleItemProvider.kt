/*
 * Binds one recommendation-feed entry to a full-width image carousel (NetImageBannerX). The
 * convert method reads the entry's ComponentItem and sizes the banner from the screen width and
 * the item's aspect ratio. It then sets the banner's margins and corners, and parses the raw JSON
 * "other_field" settings and "element" array into ArticleItems that become slides. A click
 * listener maps a tapped slide back to its ArticleItem and opens either the short-video screen or
 * the generic news opener. Title line limits are clamped last, and the banner is laid out again.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.graphics.Color
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.fenralia.app.assembly.banner.NetImageBannerX
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

class IntelligenceRecommendTongLanStyleItemProvider(activity: Activity?) :
    BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    var currentActivity: Activity? = activity
    override fun viewType(): Int {
        // Ties this provider to the adapter entries whose type is TYPE_COMPONENT_7.
        return IntelligenceRecommendStyleType.TYPE_COMPONENT_7

    }

    override fun layout(): Int {
        return R.layout.aappfactory_component_style_tonglanstyle
    }

    override fun convert(helper: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {
        val banner: NetImageBannerX? = helper?.getView<NetImageBannerX>(R.id.banner)
        // The server-configured theme colour paints the focused indicator dot.
        val focusColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).color)
        banner?.currentFocusItemColor = focusColor
        // Starting height is half the screen width (1080 px gives 540); it is replaced below
        // whenever the entry carries a ComponentItem.
        val defaultHeight = mContext?.resources?.getDisplayMetrics()?.widthPixels?.times(0.5f)?.toInt();
        if (defaultHeight != null) {
            banner?.defaultHeight = defaultHeight!!
        }
        banner?.dotContainer?.visibility = View.VISIBLE
        banner?.currentImage?.visibility = View.GONE
        if (item != null) {
            val localComponentItem: ComponentItem? = item.localComponentItem
            if (localComponentItem != null) {
                banner!!.cleanAll()
                // The default ratio is 16:9, and both dimensions must be non-zero to avoid
                // dividing by zero. For example, 750x300 gives 2.5, so a 1080 px screen yields 432
                // px, while the default yields 607 px.
                var factor: Float = 16 / 9f
                if (localComponentItem.height != 0 && localComponentItem.width != 0) {
                    factor = localComponentItem.width / (localComponentItem.height * 1f);
                }
                banner?.defaultHeight =
                    (mContext.resources.displayMetrics.widthPixels / factor).toInt()
                val layoutParams = banner?.layoutParams as RelativeLayout.LayoutParams
                if (localComponentItem.needSetMargin) {
                    layoutParams.marginStart = ScreenUtils.dpToPx(mContext, 12f).toInt()
                    layoutParams.marginEnd = ScreenUtils.dpToPx(mContext, 12f).toInt()
                    banner.setLayoutParams(layoutParams)
                }
                // This branch runs after the needSetMargin block and writes the same two fields,
                // so hasPadding decides the final margins: 4dp when true, 0 otherwise.
                if (localComponentItem.hasPadding) {
                    layoutParams.marginStart =
                        DisplayUtil.dip2px(mContext, 4f)
                    layoutParams.marginEnd = DisplayUtil.dip2px(mContext, 4f)
                    banner.setLayoutParams(layoutParams)
                } else {
                    layoutParams.marginStart =
                        DisplayUtil.dip2px(mContext, 0f)
                    layoutParams.marginEnd = DisplayUtil.dip2px(mContext, 0f)
                    banner.setLayoutParams(layoutParams)
                }
                //层叠圆角
                if (localComponentItem.hasPadding) {
                    banner.corner = true
                } else {
                    banner.corner = false
                }
                val articleArrayList = ArrayList<ArticleItem>()
                // These fallbacks apply when other_field lacks a key, and whatever values were set
                // stay in place if parsing throws: one title line, no loop, no auto switching,
                // interval 0 and title position 0.
                var lineCount = 1
                var is_loop = 0
                var is_auto = 0
                var keep_time = 0
                var title_postion = 0
                // Any exception, including a null orginDataObject hitting the non-null assertion,
                // is printed and parsing stops. Articles parsed before the failure are kept.
                try {
                    val obj_data = localComponentItem.orginDataObject!!
                    val other_field = obj_data.optJSONObject("other_field")
                    //轮播控制逻辑
                    if (other_field == null) {
                        banner.allowLoopTouch = false
                        banner.autoSwitch = true
                        banner.switchInterval = 5000
                        is_auto = 1
                        keep_time = 5
                    } else {
                        // optInt returns 1 for missing title_line or title_position and 0 for the
                        // other keys.
                        lineCount = other_field.optInt("title_line", 1)
                        is_loop = other_field.optInt("is_loop")
                        is_auto = other_field.optInt("is_auto")
                        keep_time = other_field.optInt("keep_time")
                        title_postion = other_field.optInt("title_position", 1)
                    }


                    val element = obj_data.optJSONArray("element")
                    if (element != null) {
                        for (i in 0 until element.length()) {
                            // Non-object entries come back null and are skipped, so each slide
                            // corresponds to one parsed article.
                            val obj_item = element.optJSONObject(i)
                            obj_item?.let {
                                val item = ArticleItem.parse(obj_item)
                                articleArrayList.add(item)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                banner?.autoSwitch = is_auto == 1
                banner?.allowLoopTouch = is_loop == 1
                // keep_time is in seconds; 3 becomes 3000 ms.
                banner?.switchInterval = keep_time * 1000

                banner.setTitlePosition(title_postion)


                for (articleItem in articleArrayList) {
                    banner.addItem(
                        articleItem.logo,
                        payTips(
                            articleItem,
                            mContext,
                            mContext.resources.getString(R.string.pay_a_pei),
                            mContext.resources.getDimension(R.dimen.pay_label_size),
                            mContext.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
                        ),
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), articleItem.type
                    )
                }
                // The clicked index is used directly on articleArrayList, which holds the articles
                // in the order their slides were added.
                banner.setOnItemClickListener { _, `is`, _ ->
                    val articleItem = articleArrayList[`is`]

                    // A CatalogItem describing the component is built for the news opener. Its
                    // name prefers sname and falls back to name when sname is empty.
                    var item = CatalogItem()
                    item.id = "" + localComponentItem.navigate_id
                    item.catalog_type = "" + localComponentItem.category
                    item.catalogStyle = localComponentItem.style
                    val namestr =
                        if (TextUtils.isEmpty(localComponentItem.sname)) localComponentItem.name else localComponentItem.sname
                    item.catname = namestr
                    // Type 5 articles open TikTokActivity with a one-item list starting at index
                    // 0, keyed by the component's navigate_id.
                    if (articleItem.type == 5) {
                        val itemList = ArrayList<ArticleItem>()
                        itemList.add(articleItem)
                        TikTokActivity.startActivity(
                            mContext,
                            itemList,
                            0,
                            "" + localComponentItem.navigate_id,
                            0, 0
                        )
                    } else {
                        NewsItemClickUtils.OpenItemNewsHandle(
                            mContext,
                            articleItem.type,
                            articleItem as Parcelable,
                            item
                        )
                    }
                }

                // With no slides, the height is forced to 0 so the banner takes no space.
                if (articleArrayList.size == 0) {
                    banner?.defaultHeight = 0
                }
                // lineCount is clamped to the range 0 to 2: 3 becomes 2, -1 becomes 0, and 1 stays
                // 1. Both the top and bottom title views use the same limit.
                var maxLine = if (lineCount >= 0) {
                    if (lineCount > 2) 2 else lineCount
                } else {
                    0
                }
                banner.textDesc.maxLines = maxLine
                banner.textDesc_top.maxLines = maxLine
                // Relayout runs last so that the height, margins, corners, slides and line limits
                // set above all take effect together.
                banner.updateLayout()

            }
        }
    }


}
