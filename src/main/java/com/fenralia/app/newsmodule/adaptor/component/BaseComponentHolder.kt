/*
 * Binds a component's JSON data to a holder whose optional layout is inflated into a shared
 * container, and turns that data into article items. setComponent must run before onClick or
 * getElementList, because it stores the item and pulls out the "element" array that both of them
 * read. onClick hands the click to ComponentClickUtils. It passes the first element, tagged with
 * the component title, only when moreOpenDetail is set. getElementList parses each element into an
 * ArticleItem and fills the component's show switches once, from its own "show_switch" object or
 * else from GlobalSwitch. All items then share that one ShowSwitch object.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.GlobalSwitch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * When layoutId is null nothing is inflated, and the container keeps only what viewRoot already
 * holds.
 */
class BaseComponentHolder(viewRoot: View, @LayoutRes layoutId: Int?) :
    XAbsComponentHolder(viewRoot) {
    var componentItem: ComponentItem? = null
    val view: View = viewRoot
    /**
     * viewRoot must contain a FrameLayout with id container; the field is non-null, so a missing
     * view fails at construction.
     */
    val container: FrameLayout = view.findViewById(R.id.container)
    /**
     * When true, onClick passes the first element to the click handler instead of null.
     */
    var moreOpenDetail = false
    /**
     * Null until setComponent runs, and also null when the component data has no "element" array.
     */
    var element: JSONArray? = null

    init {
        // 传入布局时填充到容器中
        layoutId?.let {
            LayoutInflater.from(view.context).inflate(it, container, true)
        }
    }

    override val isDetail: Boolean
        get() = false

    override fun setComponent(componentItem: ComponentItem) {
        super.setComponent(componentItem)
        this.componentItem = componentItem
        // optJSONArray gives null when the key is missing or its value is not an array.
        element = componentItem.orginDataObject?.optJSONArray("element")
    }

    override fun onClick(v: View?) {
        val firstElement: JSONObject? =
                if(moreOpenDetail && element != null && element!!.length() > 0) {
                    element?.optJSONObject(0)?.apply {
                        try {
                            // This writes into the element object held inside the array, so the
                            // change stays for later readers of element; with a null title, put
                            // removes any existing "title" key.
                            put("title", componentItem?.title)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }else{
                    null
                }

        // firstElement is null unless the branch above ran.
        ComponentClickUtils.OpenItemComponent(view.context,componentItem,firstElement)
    }

    /**
     * Returns an empty list when element is null; an exception thrown mid-loop is caught and the
     * items parsed so far are returned.
     */
    fun getElementList(): MutableList<ArticleItem> {
        val list = mutableListOf<ArticleItem>()

        try {
            element?.apply {
                var length = length()

                for (i in 0 until length) {
                    // Entries that are not JSON objects are skipped and add nothing to the list.
                    optJSONObject(i)?.apply {
                        val item = ArticleItem.parse(this)

                        componentItem?.apply {
                            // Switches are resolved only once per component: the first element
                            // fills them, and later elements reuse the same object.
                            if (mShowSwitch == null) { // 防止已经由cms返回数据时，不再从组件的orginDataObject中解析
                                // 解析开关属性，开关使用数字，0-关，1-开
                                componentItem?.orginDataObject?.apply {
                                    optJSONObject("show_switch")?.apply {
                                        componentItem?.mShowSwitch = ShowSwitch()
                                        componentItem?.mShowSwitch?.let {
                                            // A flag is on only when its value is exactly 1; a
                                            // missing key counts as 0, and show_source 2 also
                                            // gives false.
                                            it.allowShowHitCount = optInt("show_hit_count", 0) == 1
                                            componentItem?.mShowSwitch?.allowShowInteractionCount = optInt("show_interaction_count", 0) == 1
                                            componentItem?.mShowSwitch?.allowShowPublishDate = optInt("show_publish_date", 0) == 1
                                            componentItem?.mShowSwitch?.allowShowSource = optInt("show_source", 0) == 1
                                            componentItem?.mShowSwitch?.allowShowComment = optInt("show_comment", 0) == 1
                                        }
                                    }
                                }

                                // Reached when the component data has no "show_switch" object, so
                                // the global settings decide.
                                if (mShowSwitch == null) {
                                    componentItem?.mShowSwitch = ShowSwitch()
                                    componentItem?.mShowSwitch?.allowShowHitCount = GlobalSwitch.allowShowHitCount
                                    componentItem?.mShowSwitch?.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                                    componentItem?.mShowSwitch?.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                                    componentItem?.mShowSwitch?.allowShowSource = GlobalSwitch.allowShowSource
                                    componentItem?.mShowSwitch?.allowShowComment = GlobalSwitch.allowShowComment
                                }
                            }
                            item.mShowSwitch = mShowSwitch
                        }

                        // 赋值Logo
                        item.logo = optString("logo")

                        item.cmsCustomStyle = null
                        list.add(item)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
