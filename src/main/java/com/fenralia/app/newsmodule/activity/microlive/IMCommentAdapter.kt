/*
 * Renders live-room comments as a RecyclerView list in which each row is a single TextView reading
 * "name：content". The fragment appends rows to data and then either calls add or notifies the
 * adapter itself, and every bind rebuilds the row's style and text from its position and item.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.utils.DisplayUtil

import org.jetbrains.anko.textColor

class IMCommentAdapter(val context: Context) : RecyclerView.Adapter<IMCommentHolder>() {

    /**
     * Backing list, changed directly by the fragment; every change must be followed by a notify
     * call or the rows stay stale.
     */
    var data: MutableList<IMCommentData> = ArrayList()
    var nameColor = Color.parseColor("#A6A6A6")

    /**
     * Appends a whole batch and redraws every row; an empty batch still triggers a full refresh.
     */
    fun add(list: List<IMCommentData>){
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IMCommentHolder {
        // The item layout's root must be a TextView, because binding casts itemView to it.
        val itemView = LayoutInflater.from(context).inflate(R.layout.x_microlive_im_comment_item, parent, false)
        return IMCommentHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: IMCommentHolder, position: Int) {
        // Row 0 is the welcome notice the fragment adds first. It gets grey 12sp text, a grey name
        // and extra bottom padding; a recycled holder gets the layout's style back for other rows.
        if(position == 0){
            (holder.itemView as TextView).textColor = Color.parseColor("#999999")
            (holder.itemView as TextView).textSize = 12f
            holder.itemView.setPadding(0,0,0, DisplayUtil.dip2px(holder.itemView.context,8f))
        }else{
            (holder.itemView as TextView).textColor = Color.parseColor("#333333")
            (holder.itemView as TextView).textSize = 14f
            holder.itemView.setPadding(0,0,0, DisplayUtil.dip2px(holder.itemView.context,4f))
        }
        val comment: IMCommentData = data[position]
        var format = "${comment.name}："+"${comment.content}"
        val spannableString = SpannableStringBuilder(format)
        // The span covers the name plus the colon: for the name "Ann" it spans indices 0 to 4, so
        // the content keeps the row's own text color.
        spannableString.setSpan(ForegroundColorSpan(if(position == 0) Color.parseColor("#999999") else nameColor),0,comment.name.length+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (holder.itemView as TextView).text = spannableString
    }
}
