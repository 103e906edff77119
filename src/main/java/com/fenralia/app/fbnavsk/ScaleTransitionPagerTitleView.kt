package com.fenralia.app.fbnavsk

import android.content.Context
import android.util.TypedValue

/** A tab title whose text grows from its normal size to its selected size as it is entered. */
open class ScaleTransitionPagerTitleView(context: Context) : ImageSimplePagerTitleView(context) {
    private var normalSize = 0f
    private var selectedSize = 0f

    fun setOriginTextSize(normal: Float, selected: Float) {
        normalSize = normal
        selectedSize = selected
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normal)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        if (selectedSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        if (selectedSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize + (normalSize - selectedSize) * leavePercent)
    }
}
