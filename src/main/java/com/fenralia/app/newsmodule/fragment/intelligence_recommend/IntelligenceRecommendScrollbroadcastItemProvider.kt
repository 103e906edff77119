/*
 * Binds scroll-broadcast component rows. convert reads the element array from the component's
 * original JSON, parses each object entry into an ArticleItem, and passes the list, the component
 * and its title_type to the HorseNightView.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.view.HorseNightView
import org.json.JSONArray
import org.json.JSONObject

class IntelligenceRecommendScrollbroadcastItemProvider(activity: Activity?) :
    BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    var currentActivity: Activity? =null

    init {
        currentActivity = activity
    }

    override fun viewType(): Int {
        return IntelligenceRecommendStyleType.TYPE_COMPONENT_10
    }

    override fun layout(): Int {
        return R.layout.ass_scrollbraadcast
    }

    override fun convert(holder: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {
        var view: HorseNightView? = holder?.getView(R.id.horsenight)

        // With no local component the view is left untouched, so a recycled holder keeps its
        // previous content.
        item?.localComponentItem?.let {
            val list: MutableList<ArticleItem> = ArrayList()
            // An exception stops parsing at that entry. Items parsed so far are still passed on.
            try {
                val orginDataObject: JSONObject = it.orginDataObject
                val array: JSONArray? = orginDataObject.optJSONArray("element")
                var i = 0
                // A missing element array gives an empty list rather than an error.
                while (array != null && i < array.length()) {
                    val objectItemJSONObject: JSONObject? = array.optJSONObject(i)
                    // Entries that are not JSON objects are skipped.
                    if (objectItemJSONObject != null) {
                        val ac: ArticleItem = ArticleItem.parse(objectItemJSONObject)
                        list.add(ac)
                    }
                    ++i
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val type = it.title_type
            // Throws if the holder is null or the layout lacks the horsenight view.
            view!!.refreshData(list, it, type)
        }

    }
}
