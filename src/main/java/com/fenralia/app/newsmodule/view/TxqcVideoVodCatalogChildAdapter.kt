/*
 * Binds each row's title from an ArticleItem and reports taps through the base adapter's
 * itemClickListener.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter

/** The articles of the chosen catalog in the live column's video-on-demand panel. */
class TxqcVideoVodCatalogChildAdapter(context: Context) : BaseRecyclerAdapter<Any>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.txqc_videovod_childitem, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An entry that is not an ArticleItem leaves the title empty instead of throwing.
        holder.itemView.findViewById<TextView>(R.id.childTitle).text = (getItem(position) as? ArticleItem)?.title
        // Reports the position the row was bound with, together with true and this adapter.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(position, true, this) }
    }
}
