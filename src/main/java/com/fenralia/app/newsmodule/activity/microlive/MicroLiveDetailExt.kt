package com.fenralia.app.newsmodule.activity.microlive

import android.app.Activity
import android.view.View
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData

/**
 * A coming or ended stream whose main part is a video (mainType 2: trailer or replay) plays that
 * video in the room's player; false when there is none, and the room shows the poster.
 */
fun setLiveType3MainType2Video(activity: Activity, data: MicroLiveDetailData.DataBean.MetaBean.LivesType3): Boolean {
    if (data.mainType != 2 || data.mainVideopath.isNullOrEmpty()) return false
    val player = (activity as? MicroLiveDetailActivity)?.player ?: return false
    player.visibility = View.VISIBLE
    player.setPoster(data.mainImagepath)
    player.setAutoPlay(true)
    player.playVideoWithUrl(data.mainVideopath)
    return true
}
