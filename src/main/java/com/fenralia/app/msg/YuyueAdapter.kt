/*
 * Binds each reservation message to a list row, showing its submit time, a sentence naming the
 * reserved live stream's start time, and an unread marker. BaseQuickAdapter calls convert once per
 * row.
 */
package com.fenralia.app.msg

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean.YuyueMsg.DataBean

class YuyueAdapter(layoutResId: Int) : BaseQuickAdapter<DataBean, BaseViewHolder>(layoutResId) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DataBean?) {
        val text_time = helper.getView<TextView>(R.id.text_time)
        val text_desc = helper.getView<TextView>(R.id.text_desc)
        val read = helper.getView<ImageView>(R.id.read)
        text_time.text = item?.subTime
        text_desc.text = "您好，您预约" + (item?.appCustomParams?.movie?.startTime ?: "") + "的直播即将开始"
        // The unread marker shows only for a non-null item that is not yet read. A null item also
        // leaves the time blank and puts an empty start time into the sentence.
        read.visibility = if (item == null || item.isRead) View.GONE else View.VISIBLE
    }
}
