/*
 * Binds a ComponentItem to a row that shows a text or image header and a horizontal list of
 * CwRecommendItem entries, held by CwJujiComponent37Adapter. setViewHolderData is the entry point:
 * it styles the header, parses the item's element JSON once into saveObj and passes that list to
 * setData. The LoadNetworkBack callbacks overwrite saveObj through the same componentItem field,
 * with the response's data.meta array on success or an empty list otherwise, and each callback
 * ends in setData. setData replaces the adapter contents, wires the more link and notifies the
 * adapter.
 */
package com.fenralia.app.cw

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.user.utils.LogUtil

class CwComponent37Holder(view:View): BaseViewHolder(view), LoadNetworkBack<BaseMessageReceiver> {
    var title = itemView.findViewById<TextView>(R.id.title)
    var tvMore = itemView.findViewById<TextView>(R.id.tv_more)
    var titleContainer = itemView.findViewById<View>(R.id.titleContainer)
    var imageTitle = itemView.findViewById<ImageView>(R.id.image_title)
    var recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Created once per holder in init and reused for every later bind, so all list content reaches
     * the screen through its data list.
     */
    private val adapter:CwJujiComponent37Adapter

    init {
        adapter = CwJujiComponent37Adapter(view.context)
        recyclerView?.adapter = adapter
    }

    /**
     * Last bound item; the callbacks and the more-click listener all read and write saveObj
     * through this reference.
     */
    private var componentItem: ComponentItem? = null
    fun setViewHolderData(item: ComponentItem?) {

        // Rebinding an equal item returns at once and leaves every view as it is; binding null
        // while nothing is bound also returns here, because the field starts as null.
        if(item == this.componentItem) return
        this.componentItem = item // 保存数据

        adapter.componentItem = item

        title?.text = this.componentItem?.title
        // Reset on every bind because a recycled holder may still have the header hidden from an
        // item whose title_type was neither 1 nor 2.
        titleContainer?.visibility = View.VISIBLE

        //是否显示组件标题  --1：显示标题 02 - 显示图片
        if(this.componentItem?.title_type == 1) {
            title?.visibility = View.VISIBLE
            imageTitle?.visibility = View.GONE

            //标题对齐方式
            if(this.componentItem?.text_align == 1) {
                title?.gravity = Gravity.CENTER
            } else {
                title?.gravity = Gravity.START or Gravity.CENTER_VERTICAL //默认居左
            }
        } else if(this.componentItem?.title_type == 2) {
            title?.visibility = View.GONE
            imageTitle?.visibility = View.VISIBLE

            // With title_type 2, the value from getTitle() is loaded as an image into imageTitle.
            GlideUtils.loadUrl(this.componentItem?.getTitle(), imageTitle)
        } else {
            // Any other title_type, including a null item, hides the whole header container.
            titleContainer?.visibility = View.GONE
        }

        try {
            // Parsing happens only while saveObj is null, so an empty list stored by a failed
            // request stays in place and is shown again on the next bind.
            if(this.componentItem?.saveObj == null) {
                // When source1 equals "10" the list comes from the element field; otherwise it
                // comes from the "element" array of orginDataObject.
                if (this.componentItem?.source1 != null && "10" == this.componentItem?.source1) {
                    this.componentItem?.saveObj =
                        JSON.parseArray(this.componentItem?.element.toString(), CwRecommendItem::class.java)
                } else {
                    var element = this.componentItem?.orginDataObject?.optJSONArray("element")
                    this.componentItem?.saveObj = JSON.parseArray(element.toString(), CwRecommendItem::class.java)
                }
            }

            // If saveObj is not a List, the thrown exception is caught below and setData is
            // skipped, so the adapter keeps whatever it showed before.
            if(this.componentItem?.saveObj is List<*>) {
                setData(this.componentItem?.saveObj as List<CwRecommendItem>?)
            } else {
                throw NullPointerException()
            }

        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads orginData.data.meta; any exception while parsing stores an empty list instead, so
     * setData always receives a list from here.
     */
    override fun Suceess(result: BaseMessageReceiver?) { LogUtil.logw("App", result?.orginData.toString())
        try {
            val forkJSONArray = result?.orginData?.optJSONObject("data")?.optJSONArray("meta")
            var elements = JSON.parseArray(forkJSONArray.toString(), CwRecommendItem::class.java) as List<CwRecommendItem>
            componentItem?.saveObj = elements
        } catch (e:Exception) {
            e.printStackTrace()
            componentItem?.saveObj = listOf<CwRecommendItem>()
        }
        setData(componentItem?.saveObj as List<CwRecommendItem>)
    }

    /**
     * A null list leaves the adapter and the more link unchanged; any other list fully replaces
     * the adapter's data.
     */
    private fun setData(elements: List<CwRecommendItem>?) {
        if (elements == null) return

        adapter.data.clear()
        adapter.data.addAll(elements)


        //更多 1:显示 2:不显示
        if(componentItem?.show_more == 1) {
            tvMore?.visibility = View.VISIBLE

            // The listener is set again on each call and replaces the previous one.
            tvMore?.setOnClickListener { view->
                val navigate_id = componentItem!!.orginDataObject.optString("navigate_id")

                val navigate = Navigate()
                navigate.id = navigate_id
                navigate.category = "59"
                navigate.name = componentItem!!.sname
                navigate.sname = componentItem!!.sname

                val item = CatalogItem()
                item.id = navigate_id
                item.catalog_type = navigate.category
                item.catname = navigate.sname

                ComponentClickUtils.openNavigate(navigate, view.context, item, false, item.name)
            }
        } else {
            tvMore?.visibility = View.GONE
        }

        // A full notify is used because the whole data list was replaced.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Failure and otherData both log and then show an empty list, which also clears rows left from
     * an earlier bind.
     */
    override fun Failure(obj: Any?) {
        LogUtil.logw("App", obj.toString())
        componentItem?.saveObj = listOf<CwRecommendItem>()
        setData(componentItem?.saveObj as List<CwRecommendItem>)
    }

    override fun otherData(result: String?) {
        LogUtil.logw("App", result.toString())
        componentItem?.saveObj = listOf<CwRecommendItem>()
        setData(componentItem?.saveObj as List<CwRecommendItem>)
    }
}
