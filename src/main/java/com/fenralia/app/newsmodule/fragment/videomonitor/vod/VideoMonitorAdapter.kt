/*
 * Binds one ArticleItem per row of a video-monitor list. It loads the cover and title, and tints
 * the title when the item is the one currently playing. It also reads a status string from the
 * item's raw JSON, which decides the tag colour and whether the offline overlay shows.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 *description：视频监控适配器
 */
class VideoMonitorAdapter(layoutResId: Int) :
    BaseQuickAdapter<ArticleItem?, BaseViewHolder>(layoutResId) {

    /**
     * Rows are recycled, so every branch below sets both the colour and the visibility, leaving
     * nothing from a previously bound item.
     */
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val mImageVideo = helper.getView<ImageView>(R.id.image_video)
        val mImageOffline = helper.getView<ImageView>(R.id.image_offline)
        val mTextTag = helper.getView<QMUIRoundButton>(R.id.text_tag)
        val mTextTitle = helper.getView<TextView>(R.id.text_title)
        val tintColor = DefaultBgUtil.getTintColor(mContext)
        //封面
        GlideUtils.loadUrl(item?.logo, mImageVideo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        //标题
        mTextTitle.text = item?.title
        // This needs item and isCurrentPlay to be non-null, because the !! operators throw
        // otherwise.
        if (item!!.isCurrentPlay!!) {
            mTextTitle.setTextColor(tintColor)
        } else {
            mTextTitle.setTextColor(Color.parseColor("#333333"))
        }
        //状态
        val status: String? = item.orginDataObject?.optJSONObject("AppCustomParams")?.optJSONObject("movie")
            ?.optString("monitorVideoStatus", "直播")
        mTextTag.setText(status)
        if ("离线" == status) {
            //标签的状态颜色也不一样的
            mTextTag.setBackgroundColor(Color.parseColor("#ABADC1"))
            mImageOffline.visibility = View.VISIBLE
        } else {
            mTextTag.setBackgroundColor(tintColor)
            mImageOffline.visibility = View.GONE
        }
    }
}
