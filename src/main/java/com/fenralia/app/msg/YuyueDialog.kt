/*
 * Shows one reservation message in a dialog. The constructor inflates the layout and makes the
 * cancel button dismiss it, so setData can only fill views that already exist: the title, a
 * start-time sentence, the reservation time and the logo.
 */
package com.fenralia.app.msg

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean.YuyueMsg.DataBean

/** 一条预约消息的详情：节目、开播时间、预约时间 */
class YuyueDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.account_dialog_yuyue)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }

    fun setData(data: DataBean) {
        findViewById<TextView>(R.id.tv_title)!!.text = data.title
        // A missing custom params block, movie or start time leaves an empty string in the
        // sentence instead of the text "null".
        val start = data.appCustomParams?.movie?.startTime ?: ""
        findViewById<TextView>(R.id.text_desc)!!.text = "您好，您预约" + start + "的直播即将开始"
        findViewById<TextView>(R.id.text_time)!!.text = data.subTime
        Glide.with(context).load(data.logo).into(findViewById<ImageView>(R.id.img)!!)
    }
}
