/*
 * Shows a poster in a rounded frame, with a blurred, downscaled copy of the picture filling the
 * background and a sharp copy on top. The init block adds the background ImageView first, so it
 * draws beneath the thumbnail. load() first decides whether the blurred layer is shown and, if so,
 * starts its request. It then loads the same URL as a bitmap and picks the thumbnail's scale type
 * from the bitmap's shape.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_vertical.live

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PosterView : CornerFrameLayout {


    /**
     * Center-cropped to fill the frame, so the blurred picture shows around a thumbnail that does
     * not cover the whole view.
     */
    var bgImage: ImageView = ImageView(context)

    var iv_thumb: ImageView = ImageView(context)


    /**
     * Both the error and fallback cases show the app-wide default drawable.
     */
    val options =
        RequestOptions().error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            .fallback(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    init {

        bgImage.scaleType = ImageView.ScaleType.CENTER_CROP

        addView(
            bgImage,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            })

        iv_thumb.adjustViewBounds = true;

        addView(iv_thumb,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            })
    }

    fun load(url: String?, placeDraw: Drawable?, imgCut: Int = 0) {
        // When imgCut is 2 the blurred layer is hidden, so no blur request is made.
        if (imgCut == 2) {
            bgImage.visibility = View.GONE
            iv_thumb.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            bgImage.visibility = View.VISIBLE
            val mainOptions =
                RequestOptions()
                    .transform(BlurTransformation(context))
                    .override(100, 100)
            Glide.with(context).load(url).apply(mainOptions).into(bgImage)
        }
        Glide.with(context).asBitmap().load(url).apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    iv_thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                    if (errorDrawable != null) iv_thumb ?.setImageDrawable(errorDrawable!!)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (resource.width > 0 && resource.height > 0 && resource.height > resource.width) {
                        iv_thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        iv_thumb.scaleType = ImageView.ScaleType.FIT_CENTER
                    }

                    iv_thumb ?.setImageBitmap(resource)

                }
            })
    }
}
