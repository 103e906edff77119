package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context
import com.fenralia.app.pk.fragment.IVideoSizeChange
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Makes the render views of the short-video pages: texture views that also tell the page the
 * video's size, so it can fit the player to it; scaleType, when given, is the views' screen scale
 * type (VideoView.SCREEN_SCALE_*).
 */
class TikTokRenderViewFactory private constructor(
    private val sizeChange: IVideoSizeChange?,
    private val scaleType: Int?
) : RenderViewFactory() {

    override fun createRenderView(context: Context): IRenderView =
        TikTokRenderView(context, sizeChange).also { view -> scaleType?.let { view.setScaleType(it) } }

    private class TikTokRenderView(context: Context, private val sizeChange: IVideoSizeChange?) :
        TextureRenderView(context) {
        override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
            super.setVideoSize(videoWidth, videoHeight)
            if (videoWidth > 0 && videoHeight > 0) {
                sizeChange?.onVideoSize(videoWidth, videoHeight)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(sizeChange: IVideoSizeChange?): TikTokRenderViewFactory = TikTokRenderViewFactory(sizeChange, null)

        @JvmStatic
        fun create(sizeChange: IVideoSizeChange?, scaleType: Int): TikTokRenderViewFactory =
            TikTokRenderViewFactory(sizeChange, scaleType)
    }
}
