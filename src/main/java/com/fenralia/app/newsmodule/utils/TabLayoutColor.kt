package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.graphics.Color
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateTableStyle

/**
 * The colours of a column's tab row: first the selected tab's (the app's main colour), second the
 * row's own background colour from the column's style, or a light grey without one. Lists use the
 * second for their dividers.
 */
fun getTabLayoutStateColor(context: Context, style: NavigateTableStyle?): Pair<Int, Int> {
    val selected = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    var background = Color.parseColor("#FFEEEEEE")
    val color = style?.navigate_show_backgroud?.color
    if (!color.isNullOrEmpty()) {
        try {
            background = Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
    return Pair(selected, background)
}
