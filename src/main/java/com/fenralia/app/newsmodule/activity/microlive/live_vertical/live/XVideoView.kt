/*
 * Extends the IjkPlayer-backed VideoView so a blurred backdrop can sit behind the video.
 * setBackDrawable and addDisplay both insert at index 0 of the player container, so the view added
 * later lies underneath, and the call order decides the stacking.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_vertical.live

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.newsmodule.utils.BlurTransformation
import xyz.doikki.videoplayer.ijk.IjkPlayer
import xyz.doikki.videoplayer.player.VideoView

class XVideoView : VideoView<IjkPlayer> {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each call adds another ImageView, and earlier backdrops stay in the container.
     */
    fun setBackDrawable(url: String) {
        val backView =    ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        val mainOptions =
            RequestOptions()
                .transform(BlurTransformation(context))
                .override(1080, 1920)

        Glide.with(this).load(url).apply(mainOptions).transition( DrawableTransitionOptions.withCrossFade(100)).into(backView)

        mPlayerContainer.addView(backView,0)
    }

    override fun addDisplay() {
        // The previous render surface is removed and released before a new one is attached to the
        // current media player, so only one render view remains.
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.view)
            mRenderView.release()
        }
        mRenderView = mRenderViewFactory.createRenderView(context)
        mRenderView.attachToPlayer(mMediaPlayer)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER)
        mPlayerContainer.addView(mRenderView.view,0, params)
    }
}
