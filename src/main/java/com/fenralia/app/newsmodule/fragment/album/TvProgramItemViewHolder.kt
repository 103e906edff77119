/*
 * Caches the logo, border and status views of one program-selection row, so RecyclerView binding
 * can reuse them without repeated lookups.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.NetImageView
import com.fenralia.app.newsmodule.R

class TvProgramItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    val logo: NetImageView
    val border: View
    val status: ImageView

    companion object {
        /**
         * Inflates against parent to get its layout params, with attachToRoot false, because
         * RecyclerView attaches the view itself.
         */
        fun createViewHolder(parent: ViewGroup): TvProgramItemViewHolder {
            val v: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_live_program_select, parent, false)
            return TvProgramItemViewHolder(v)
        }
    }

    init {
        logo = itemView.findViewById(R.id.logo)
        border = itemView.findViewById(R.id.border)
        status = itemView.findViewById(R.id.status)
    }
}
