package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Makes the render views of the short-video pages: texture views that also tell the page the
 * video's size, so it can fit the player to it.
 */
class TikTokRenderViewFactory private constructor(private val sizeChange: IVideoSizeChange?) : RenderViewFactory() {

    override fun createRenderView(context: Context): IRenderView = TikTokRenderView(context, sizeChange)

    private class TikTokRenderView(context: Context, private val sizeChange: IVideoSizeChange?) :
        TextureRenderView(context) {
        override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
            super.setVideoSize(videoWidth, videoHeight)
            if (videoWidth > 0 && videoHeight > 0) {
                sizeChange?.onVideoSizeChange(videoWidth, videoHeight)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(sizeChange: IVideoSizeChange?): TikTokRenderViewFactory = TikTokRenderViewFactory(sizeChange)
    }
}
