/*
 * Lists CatalogItem names and marks the row at currentIndex through the view's selected state.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter

/** The catalogs of the live column's video-on-demand panel; the current one is marked. */
class TxqcVideoVodChannelItemAdapter(context: Context) : BaseRecyclerAdapter<Any>(context) {
    private var currentIndex = 0

    fun getCurrentIndex(): Int = currentIndex

    /**
     * Only stores the index; rows show it after the adapter is notified, for example with
     * notifyDataSetChanged.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.txqc_videovod_channelitem, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = holder.itemView.findViewById<TextView>(R.id.channelName)
        // An entry that is not a CatalogItem gets an empty name.
        name.text = (getItem(position) as? CatalogItem)?.catname
        // Each bind sets selection again, so a recycled row loses a stale mark.
        holder.itemView.isSelected = position == currentIndex
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(position, true, this) }
    }
}
