/*
 * Shows one image loaded with Glide from a URL, or set directly from a Drawable, inside a
 * CornerFrameLayout whose four corner radii are set on each URL load. Each URL overload narrows
 * down to the four-radius version, which stores the URL, passes the radii to setCornderRadius and
 * then posts the Glide request so it runs later on the view's message queue. The request uses the
 * app-wide default drawable as both placeholder and error image and draws into the single child
 * ImageView. Loading a Drawable bypasses Glide and the radii entirely.
 */
package com.fenralia.app.assembly.views

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.leaf.corner.CornerFrameLayout
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class CornerBlurView(context: Context, attrs: AttributeSet?) : CornerFrameLayout(context, attrs) {

    /**
     * Only this view is added as a child; it fills the layout, and FIT_XY stretches every loaded
     * image to the full bounds without keeping its aspect ratio.
     */
    var iv: ImageView
    var bgImage: ImageView
     constructor(context: Context) : this(context,null)
    init {
        bgImage = ImageView(context)
        iv = ImageView(context)
        iv.scaleType = ImageView.ScaleType.FIT_XY
        val fl = FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT).also {
            it.gravity = Gravity.CENTER
        }
        addView(iv,fl)
    }

    /**
     * Plain loads use no rounding, so all four corner radii become 0.
     */
    fun load(url:String?){
        load(url,false)
    }
    /**
     * Holds the URL passed to the most recent four-radius load; load(drawable) leaves it
     * unchanged.
     */
    var imageUrl:String? = null
    fun load(url:String?,isRound:Boolean){
        // For example, isRound = true applies the defaultloading_roundradius dimension, in pixels,
        // to all four corners, while false gives 0 for each.
        val radius = if (isRound) resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius) else 0
        load(url,radius)
    }
    fun load(url:String?,radius:Int){
        load(url,radius.toFloat(),radius.toFloat(),radius.toFloat(),radius.toFloat())
    }
    /**
     * Every URL overload ends here, so the corner radii are reset on every URL load, not only when
     * rounding is requested.
     */
    fun load(url:String?,radius1:Float,radius2:Float,radius3:Float,radius4:Float){
        imageUrl = url
        setCornderRadius(radius1,radius2,radius3,radius4)
        val defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        // The request runs from a posted Runnable rather than inline, and it loads the url
        // parameter captured here, not the imageUrl field.
        post(object : Runnable{
            override fun run() {
                // RGB_565 decodes at two bytes per pixel instead of four, and override(300) limits
                // the decoded size to 300 by 300 pixels.
                val requestOptions = RequestOptions()
                    .error(defaultImageLoadDrawable)
                    .placeholder(defaultImageLoadDrawable)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(300)
                // Glide is only called with an Activity context while that Activity is not
                // destroyed; any other context loads without this check.
                if (context is Activity) {
                    // Skip loading into a destroyed Activity
                    if (!(context as Activity).isDestroyed) {
                        Glide.with(context)
                            .asDrawable()
                            .load(url)
                            .apply(requestOptions)
                            .listener(object : RequestListener<Drawable?> {
                                // Both callbacks return false, so Glide still sets the
                                // placeholder, the error drawable or the result into iv itself.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable?>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            })
                            .into(iv)
                    }
                } else {
                    // Non-Activity contexts take the same request with no lifecycle check.
                    Glide.with(context)
                        .asDrawable()
                        .load(url)
                        .apply(requestOptions)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(iv)
                }

            }

        })

    }
    /**
     * Sets the drawable immediately, without a request, placeholder, size limit or change to the
     * corner radii.
     */
    fun load(drawable: Drawable){
        iv.setImageDrawable(drawable)
    }
}
