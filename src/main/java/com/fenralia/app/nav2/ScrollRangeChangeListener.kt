package com.fenralia.app.nav2

import android.view.View
import com.fenralia.app.scroller.IScrollerRangeChangeListener

/** A bottom tab that follows its page's scrolling: activated (its "back to top" look) while the list is scrolled. */
class ScrollRangeChangeListener(private val tab: View) : IScrollerRangeChangeListener {
    override fun onScrollRangeChange(range: Int) {
        tab.isActivated = range != 0
    }
}
