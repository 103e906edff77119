/*
 * Feeds the shiChuang grid with ArticleItem rows. An item whose title equals the marker text is
 * rendered as an equal-banner component, and every other item becomes a CwShiChuangHolder card.
 */
package com.fenralia.app.cw

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.adaptor.component.EqualbannerHodler
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class CwShiChuangListAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return CwShiChuangHolder(context)
        } else {
            val layout = LayoutInflater.from(context).inflate(R.layout.assembly_equalbanner, null)
            return EqualbannerHodler(layout)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CwShiChuangHolder) {
            // The app server config is looked up on every bind and set on the card's binding next
            // to the article itself.
            holder.contentViewBinding.config =
                AppFactoryGlobalConfig.getAppServerConfigInfo(holder.context)
            holder.contentViewBinding.data = getItem(position)
        } else if (holder is EqualbannerHodler) {
            // The banner's component description comes from the item's subgroup object, and
            // getJSONObject throws when that key is missing.
            val componentItem =
                ComponentItem().parse(getItem(position).orginDataObject.getJSONObject("subgroup"))
            holder.setViewHolderData(
                componentItem,
                context.resources.getDimensionPixelOffset(R.dimen.dimen5)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
         // This title comparison must match the one in CwShiChuangNav's span lookup, which gives
         // these banner rows both grid columns.
         return if ("这是一个组件" == getItem(position).title)  1 else   0
    }
}
