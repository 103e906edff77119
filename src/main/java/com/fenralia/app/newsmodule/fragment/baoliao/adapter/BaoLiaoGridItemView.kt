/*
 * A ConstraintLayout whose measured size can be pinned: when maxW and maxH are both set, onMeasure
 * measures it at exactly those pixel sizes, and otherwise the parent's specs pass through
 * unchanged.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class BaoLiaoGridItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs,defStyleAttr)
{
    /**
     * 列表的列数
     * */
    var spanCount = 0

    /**
     * 这两个属性用于直接确定GridView每个Item的宽高度
     */
    var maxW = -1
    /**
     * Both values are in pixels, and -1 means not set.
     */
    var maxH = -1


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both must be positive; the default -1, or zero in either one, falls back to normal
        // measuring.
        if (maxW > 0 && maxH > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
