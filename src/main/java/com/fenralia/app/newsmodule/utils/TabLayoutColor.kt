package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.core.util.Pair
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateTableStyle

/**
 * The text colours of a column's tab row: first an unselected tab's, second the selected tab's (the
 * app's main colour). On tabs drawn on the tool bar (style 2) an unselected tab is a paler white.
 * Lists use the second for their dividers.
 */
fun getTabLayoutStateColor(context: Context, style: NavigateTableStyle?): Pair<Int, Int> {
    val selected = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    val normal = if (style?.style == 2) Color.parseColor("#CCFFFFFF") else Color.parseColor("#FF333333")
    return Pair(normal, selected)
}

/** The line under the selected tab: white on tabs drawn on the tool bar, else the main colour. */
fun getIndicatorLineColor(context: Context, style: NavigateTableStyle?): Int {
    if (style?.style == 2) {
        return Color.WHITE
    }
    return AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
}

/** The gap between two tabs, in pixels. */
fun getTableIndicatorGap(context: Context, style: NavigateTableStyle?): Int =
    context.resources.getDimensionPixelOffset(R.dimen.article_tab_gap)

/** An unselected tab's text size, in pixels (15sp, 16sp on the tool bar). */
fun getTableIndicatorTextSize(context: Context?, style: NavigateTableStyle?): Float =
    spToPx(context, if (style?.style == 2) 16f else 15f)

/** The selected tab's text size, in pixels (17sp, 18sp on the tool bar). */
fun getTableIndicatorScaleTextSize(context: Context?, style: NavigateTableStyle?): Float =
    spToPx(context, if (style?.style == 2) 18f else 17f)

private fun spToPx(context: Context?, sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, (context?.resources ?: Resources.getSystem()).displayMetrics)
