/*
 * An IjkPlayer-backed VideoView with a background image layer under the video. initView puts the
 * ImageView at index 0, and addDisplay puts the render view at index 1 above it. setBackground
 * loads a URL into that layer, blurred or plain.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.newsmodule.utils.BlurTransformation
import xyz.doikki.videoplayer.ijk.IjkPlayer
import xyz.doikki.videoplayer.player.VideoView

class LiveShowPlayer : VideoView<IjkPlayer> {

    /**
     * Assigned in initView, so calling setBackground before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bgView: ImageView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setBackground(url: String?, blur: Boolean = false) {

        if (blur) {
            val blurTransformation = BlurTransformation(context, 25, 8)

            val options = RequestOptions()
                .transform(blurTransformation)
                .override(216, 384)

            Glide.with(this)
                .load(url)
                .apply(options)
                .into(bgView)
        } else {
            Glide.with(this)
                .load(url)
                .into(bgView)
        }
    }

    override fun initView() {
        super.initView()
        bgView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        mPlayerContainer.addView(bgView, 0)
    }

    override fun addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.view)
            mRenderView.release()
        }
        mRenderView = mRenderViewFactory.createRenderView(context)
        mRenderView.attachToPlayer(mMediaPlayer)

        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER)
        // Index 1 relies on bgView already being at index 0, which keeps the video drawn above the
        // background.
        mPlayerContainer.addView(mRenderView.view,1, params)
    }
}
