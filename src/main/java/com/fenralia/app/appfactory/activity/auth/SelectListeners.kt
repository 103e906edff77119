/*
 * Each listener takes the first picked image, stores its path in its own AuthActivity field and
 * shows it with Glide in the matching ImageView. An empty or null result leaves both the field and
 * the picture as they were.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenralia.app.appfactory.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils

/** 选中的第一张图的本地路径（压缩过的优先） */
private fun firstPath(list: List<LocalMediaWithState>?): String? {
    // Only the first selection counts; the others are ignored.
    val media = list?.firstOrNull()?.localMedia ?: return null
    // The compressed path is used only when the media is marked compressed and that path is
    // non-empty; e.g. compressed with an empty compressPath falls back to path.
    return if (media.isCompressed && !media.compressPath.isNullOrEmpty()) media.compressPath else media.path
}

/** 身份证正面 */
class SfzFaceSelectListener(private val activity: AuthActivity) : PictureAndVideoSelectUtils.OnSelectResultListener {
    override fun selectResult(list: List<LocalMediaWithState>?) {
        val path = firstPath(list) ?: return
        activity.sfzFacePath = path
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(path).into(activity.findViewById<ImageView>(R.id.img_card_zheng))
    }
}

/** 身份证反面 */
class SfzFangSelectListener(private val activity: AuthActivity) : PictureAndVideoSelectUtils.OnSelectResultListener {
    override fun selectResult(list: List<LocalMediaWithState>?) {
        val path = firstPath(list) ?: return
        activity.sfzFangPath = path
        Glide.with(activity).load(path).into(activity.findViewById<ImageView>(R.id.img_card_fang))
    }
}

/** 认证公函 */
class CheckProveSelectListener(private val activity: AuthActivity) : PictureAndVideoSelectUtils.OnSelectResultListener {
    override fun selectResult(list: List<LocalMediaWithState>?) {
        val path = firstPath(list) ?: return
        activity.checkProvePath = path
        Glide.with(activity).load(path).into(activity.findViewById<ImageView>(R.id.image_letter))
    }
}
