/*
 * Shows browse-history entries as a sectioned list, with header rows showing the section's header
 * text and item rows showing a title, a select button and a video icon. Each time an item row
 * binds, it scans the whole data list and tells selectedListener whether any entry is selected, so
 * the host can react to the current selection.
 */
package com.fenralia.app.newsmodule.adaptor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.HistorySectionBean

class BrowseHisListAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<HistorySectionBean>?) : BaseSectionQuickAdapter<HistorySectionBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Receives true when at least one entry's isSelect is true, and false when none is selected or
     * the list is empty.
     */
    interface SelectedListener {
        fun haveSelected(has: Boolean)
    }

    var selectedListener: SelectedListener? = null

    override fun convertHead(helper: BaseViewHolder?, item: HistorySectionBean?) {
        helper?.itemView?.findViewById<TextView>(R.id.browseHeader)?.run {
            text = item?.header
        }
    }

    override fun convert(helper: BaseViewHolder, item: HistorySectionBean?) {
        // Report once whether any entry in the list is currently selected
        val hasSelected = data.any { it.t?.isSelect == true }
        // This runs on every item-row bind, so the listener can receive the same value many times
        // in a row.
        selectedListener?.haveSelected(hasSelected)

        helper.itemView.findViewById<TextView>(R.id.browseTitle).run {
            text = item?.t?.title
        }
        helper.itemView.findViewById<ImageView>(R.id.btnSelect).run {
            // The select button appears only in edit mode, and a null t hides it.
            visibility = if (item?.t?.isEdit == true) View.VISIBLE else View.GONE
        }
        helper.itemView.findViewById<ImageView>(R.id.btnSelect).run {
            isSelected = item?.t?.isSelect ?: false
        }

        helper.itemView.findViewById<ImageView>(R.id.videoIcon).run {
            // The match is on the exact string "5", so a null t or any other value hides the icon.
            visibility = if (item?.t?.type == "5") View.VISIBLE else View.GONE
        }
    }


}
