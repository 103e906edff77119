/*
 * Widens a navigator's title strip and its parent to full width and centres the titles in it.
 */
package com.fenralia.app

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Centres a navigator's titles across its width (second_navigate.style_align == 1). */
fun centerStyle(navigator: CommonNavigator) {
    // A navigator without a title container is left as it is.
    val titles = navigator.titleContainer ?: return
    titles.gravity = Gravity.CENTER_HORIZONTAL
    titles.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    (titles.parent as? View)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    titles.requestLayout()
}
