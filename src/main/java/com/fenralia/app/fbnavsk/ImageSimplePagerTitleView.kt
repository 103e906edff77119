package com.fenralia.app.fbnavsk

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A second-level tab title. With style 3 a tab shows its picture (second_icon_info on/un) in
 * place of its text; other styles show the text.
 */
open class ImageSimplePagerTitleView(context: Context) : SimplePagerTitleView(context) {
    private var onImg: String? = null
    private var unImg: String? = null
    private var style = 0
    private var pendingTarget: CustomTarget<Drawable>? = null

    fun setOnSelectedImg(url: String?) { onImg = url }
    fun setUnSelectedImg(url: String?) { unImg = url }
    fun setStyle(style: Int) {
        this.style = style
        showImage(unImg)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        showImage(onImg)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        showImage(unImg)
    }

    private fun showImage(url: String?) {
        pendingTarget = null
        if (style != 3 || TextUtils.isEmpty(url)) return
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (pendingTarget !== this) return
                background = resource
                setTextColor(0)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        pendingTarget = target
        Glide.with(context).load(url).into(target)
    }
}
