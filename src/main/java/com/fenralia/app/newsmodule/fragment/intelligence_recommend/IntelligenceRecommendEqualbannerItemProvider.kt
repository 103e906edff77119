/*
 * Binds one grid-style recommendation component. It parses the component's "element" JSON array
 * into ArticleItem objects and sets up a fresh AssemblyEqualbannerAtapter and the EmbedGridView
 * from the component's size, column and widget fields. The header is shown as text, as an image,
 * or hidden. The parsed articles and their source JSON objects are kept in two parallel lists that
 * the touch listener later indexes by grid child position. A loading overlay stays up until the
 * adapter reports one load result per article, unless the grid is a plain-text list or has no
 * items.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.EmbedGridView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.AssemblyEqualbannerAtapter
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.utils.ClickUtils
import com.nostra13.universalimageloader.core.ImageLoader
import org.json.JSONObject

class IntelligenceRecommendEqualbannerItemProvider(activity: Activity?) :
    BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {

    var currentActivity: Activity? = activity

    override fun layout(): Int = R.layout.assembly_equalbanner


    /**
     * The multi-type adapter routes beans whose style resolves to TYPE_COMPONENT_3 to this
     * provider, which inflates the equalbanner layout for them.
     */
    override fun viewType(): Int = IntelligenceRecommendStyleType.TYPE_COMPONENT_3

    /**
     * Each bind builds a new adapter and new listeners, so nothing from a previously bound item is
     * reused. When the bean has no localComponentItem, the grid only gets an empty adapter, and
     * the loading and title views keep whatever state they had.
     */
    override fun convert(helper: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {
        val loadingView = helper?.getView<View>(R.id.loadingXXX)
        val equalbanner = helper?.getView<EmbedGridView>(R.id.ass_equalbanner)
        val contentComponent = helper?.getView<LinearLayout>(R.id.contentComponent)
        val equalanner_title = helper?.getView<TextView>(R.id.equalanner_title)
        val gongge_im = helper?.getView<ImageView>(R.id.gongge_im)
        val equalanner_title_view = helper?.getView<RelativeLayout>(R.id.equalanner_title_view)
        val title_view = helper?.getView<View>(R.id.title_view)
        val title_view_down = helper?.getView<View>(R.id.title_view_down)


        var articleList: MutableList<ArticleItem>

        // adapter实例化加载网络图片配置
        val mAdapter = AssemblyEqualbannerAtapter(mContext, 0f, 0)
        equalbanner?.adapter = mAdapter
        // 设置容器数据
        // implement component callback data
        val componentItem = item?.localComponentItem
        if (componentItem != null) {
            articleList = ArrayList()
            // Holds the raw JSON for each parsed article at the same index as articleList, so a
            // tapped position can pass the original object to the click handler.
            val elementList = ArrayList<JSONObject>()
            // 转换为内置专题集合对象
            try {
                // Null entries are skipped in both lists together, which keeps their indexes
                // aligned. A parse exception stops filling both lists at that point but keeps the
                // entries already added.
                val element = componentItem.orginDataObject.optJSONArray("element")
                if (element != null) {
                    for (i in 0 until element.length()) {
                        val itemjson = element.optJSONObject(i)
                        if (itemjson != null) {
                            val item = ArticleItem.parse(itemjson)
                            articleList.add(item)
                            elementList.add(itemjson)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The title row is shown only for text titles of widget 99993. The same test is
            // repeated below, where the text and alignment are applied.
            if (componentItem.title_type == 1 && componentItem.widget == 99993) {
                equalanner_title_view?.visibility = View.VISIBLE
            } else {
                equalanner_title_view?.visibility = View.GONE
            }

            val widths = componentItem.width
            val heighs = componentItem.height
            val rows = componentItem.row
            val cols = componentItem.col

            // Width-to-height ratio of one cell, handed to the adapter together with the column
            // count. For example, width 750 and height 300 give 2.5.
            mAdapter.percent = (widths * 1.0f) / (heighs * 1.0f)
            mAdapter.col = componentItem.col
            mAdapter.category = componentItem.category
            equalbanner?.numColumns = componentItem.col
            // 设置组件类型
            mAdapter.type = componentItem.widget
            // All three optional header pieces are hidden first, so only the matching branch below
            // turns its own pieces back on.
            gongge_im?.visibility = View.GONE
            title_view?.visibility = View.GONE
            title_view_down?.visibility = View.GONE


            /**
             * 如果组件类型 99993，标题，类型1，那么是标题为文本类型，2标题为图片类型
             */
            if (componentItem.title_type == 1 && componentItem.widget == 99993) {
                equalanner_title_view?.visibility = View.VISIBLE
                equalanner_title?.text = componentItem.title
                equalanner_title?.visibility = View.VISIBLE
                // Alignment 1 centres the title in its row and shows the divider under it.
                // Alignment 2 keeps the layout's own title position and shows a tinted divider
                // above instead.
                if (componentItem.text_align == 1) {
                    val p = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                    val p1 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    p1.alignWithParent = true
                    equalanner_title?.let { p1.addRule(RelativeLayout.CENTER_IN_PARENT, it.id) }
                    // 设置分割线
                    title_view_down?.visibility = View.VISIBLE
                    equalanner_title?.layoutParams = p1
                    //设置标题颜色
                    equalanner_title?.setTextColor(DefaultBgUtil.getTintColor(mContext))

                } else if (componentItem.text_align == 2) {
                    equalanner_title?.setTextColor(DefaultBgUtil.getTintColor(mContext))
                    // 上分割线
                    title_view?.visibility = View.VISIBLE
                    title_view?.setBackgroundColor(DefaultBgUtil.getTintColor(mContext))
                }

            } else if (componentItem.title_type == 2 && componentItem.widget == 99993) {
                // For image titles, the title field holds an image URL, which the image loader
                // draws into gongge_im.
                gongge_im?.visibility = View.VISIBLE
                ImageLoader.getInstance()
                    .displayImage(componentItem.title,gongge_im)
            }

            // 标题为空
            if (componentItem.title == null || componentItem.title == "") {
                // This runs after both title branches, so an empty title hides the header text and
                // image whatever title_type says. The title row container keeps the visibility set
                // above.
                equalanner_title?.visibility = View.GONE
                gongge_im?.visibility = View.GONE
            }


            // Widget 999912 with a text title is a text list: the adapter switches to plain-text
            // mode, and the grid's press highlight becomes a transparent drawable.
            if (componentItem.title_type == 1 && componentItem.widget == 999912) {
                mAdapter.isPlainText = true
                equalbanner?.selector = ColorDrawable(Color.TRANSPARENT)
            } else {
                mAdapter.isPlainText = false
                // Other widgets get the platform default selector back by borrowing it from a
                // throwaway EmbedGridView. This happens only when a transparent selector from an
                // earlier bind is still set.
                if (equalbanner?.selector is ColorDrawable) equalbanner?.selector = EmbedGridView(mContext).selector
            }
            equalbanner?.postDelayed({
                // 延迟重绘宫格
                equalbanner.postInvalidate()
            }, 500)


            // 设置容器数据
            // implement component callback data
            if (articleList.size > 0) {

                // subList over the full range passes a view of the whole list; for example, five
                // parsed items give indices 0 to 4.
                mAdapter.setListContentData(articleList.subList(0, articleList.size))

            } else {
                mAdapter.setListContentData(ArrayList())
            }


            if (componentItem.widget == 999912) {//文字列表
                // A text list starts with its first entry selected.
                mAdapter.selectIndex = 0
            }
            // The loading view hides immediately for plain-text items outside widget 99993, or when
            // there are no items. Otherwise it waits for the image callbacks.
            if ((mAdapter.isPlainText && componentItem.widget != 99993) || articleList.isEmpty()) {//文字列表没加载图片，关闭动画，其他则打开
                loadingView?.visibility = View.GONE
            } else {

                // Counts one result per image load and treats failures as successes, so the
                // overlay hides once the count reaches the article count. For example, with 4
                // articles, 3 successes and 1 failure reach 4 and hide it. The counter lives in
                // this listener, which is recreated on each bind.
                mAdapter.glideLoadListener = object : GlideUtils.GlideLoadListener {
                    var currentLoadSize = 0
                    override fun success() {
                        currentLoadSize++
                        if (currentLoadSize >= articleList.size) {
                            loadingView?.visibility = View.GONE
                        }
                    }

                    // Results that carry a drawable are not counted toward hiding the overlay.
                    override fun success(bitmap: Drawable?) {}
                    override fun failed() {
                        success()
                    }
                }
            }


            // 设置刷新数据
            mAdapter.notifyDataSetChanged()
            // 按抬起位置找到被点击的子项并跳转
            equalbanner?.setOnTouchListener { v, event ->
                try {

                    // Taps are ignored while no context is attached, since both navigation paths
                    // below need it.
                    if (mContext == null) return@setOnTouchListener false

                    // 松开抬起
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Child bounds are in the grid's coordinates, the same frame as event.x
                        // and event.y. Each child's rectangle can therefore be tested directly
                        // against the finger-up point, and the first child that contains it wins.
                        for (i in 0 until equalbanner.childCount) {
                            // 创建rect记录gridView内元素得到左上右下距离
                            val rect: Rect = Rect(
                                equalbanner.getChildAt(i).left,
                                equalbanner.getChildAt(i).top,
                                equalbanner.getChildAt(i).right,
                                equalbanner.getChildAt(i).bottom
                            )
                            // 判断gridView点击的区域是否在内部元素内
                            if (rect.contains(event.x.toInt(), event.y.toInt())) {
                                ClickUtils.delayClickable(equalbanner.getChildAt(i))
                                // 获取保存跳转数据对象
                                var itemCache: JSONObject? = null
                                try {
                                    // Index i addresses the parsed object entries, in step with
                                    // articleList.
                                    itemCache = elementList.getOrNull(i)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // 根据对象内type判断是视频内容区域还是文字图片混合内容区域
                                val articleItem = articleList.get(i)
                                // Type 5 articles open the short-video screen with a one-item list
                                // starting at index 0 and the component's navigate_id as a string.
                                // Any other type goes to the component click handler with the raw
                                // JSON, which is null when elementList has no entry at that index.
                                if (articleItem != null && articleItem.type == 5) {
                                    val list = ArrayList<ArticleItem>()
                                    list.add(articleItem)
                                    TikTokActivity.startActivity(
                                        mContext,
                                        list,
                                        0,
                                        "" + componentItem.navigate_id,
                                        0,
                                        0
                                    )
                                } else {
                                    ComponentClickUtils.OpenItemComponent(
                                        mContext,
                                        componentItem,
                                        itemCache
                                    )
                                }
                                // 跳出方法
                                return@setOnTouchListener false
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Every path returns false, so the event is never consumed and the grid's own
                // touch handling still runs after this listener.
                false
            }
        }
    }
}
