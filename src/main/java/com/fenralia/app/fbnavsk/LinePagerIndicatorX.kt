package com.fenralia.app.fbnavsk

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** The second-level tabs' line: it keeps the last scroll offset so a colour change can redraw it in place. */
open class LinePagerIndicatorX(context: Context) : LinePagerIndicator(context) {
    var positionOffset = 0f
    var positionOffsetPixels = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.positionOffset = positionOffset
        this.positionOffsetPixels = positionOffsetPixels
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun setColors(color: Int?) {
        if (color != null) super.setColors(color)
    }
}
