package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import android.util.AttributeSet
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The short-video pages' controller: it draws nothing of its own (the page's item view is added
 * as a control component) and hands the playback progress to timeProgressListener.
 */
class TikTokController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr) {

    var timeProgressListener: TimeProgressListener? = null

    override fun getLayoutId(): Int = 0

    override fun setProgress(duration: Int, position: Int) {
        super.setProgress(duration, position)
        timeProgressListener?.onTimeProgress(duration, position)
    }

    /**
     * A short video has no small-window mode to go back to.
     */
    override fun onBackPressed(): Boolean = false
}
