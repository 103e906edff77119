/*
 * Plain view holder; the adapter treats its itemView as a TextView.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class IMCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView){}
