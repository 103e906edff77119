package com.torvarex.project.shanshipin.utils.tiktok

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: pages slide vertically and a vertical swipe turns the page.
 * setNotScroll(true) stops the user from paging (a list of one).
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var notScroll = false

    init {
        setPageTransformer(true) { page: View, position: Float ->
            if (position >= -1 && position <= 1) {
                // Undo the horizontal slide and move the page vertically instead.
                page.translationX = page.width * -position
                page.translationY = page.height * position
            }
        }
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun setNotScroll(notScroll: Boolean) {
        this.notScroll = notScroll
    }

    /**
     * Swaps the touch's x and y relative to the view, so the ViewPager's horizontal logic follows
     * vertical movement.
     */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        if (width > 0 && height > 0) {
            ev.setLocation(ev.y / height * width, ev.x / width * height)
        }
        return ev
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (notScroll) return false
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (notScroll) return false
        return super.onTouchEvent(swapXY(ev))
    }
}
