package com.fenralia.app.newsmodule.fragment.album

import android.view.View

/**
 * Tap on a row of a RecyclerView: the row's view, its position and the item it shows.
 */
interface RecyclerViewItemClickListener {
    fun <T> onItemClick(view: View, position: Int, data: T)
}
