package com.fenralia.app.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The divider of a timeline news list: a line of the navigation's colour as wide as the list's
 * content (the list's width less its side paddings) and 1 dp high.
 */
fun generateDividerDrawable(context: Context, width: Int, color: Int): Drawable {
    val line = GradientDrawable()
    line.shape = GradientDrawable.RECTANGLE
    line.setColor(color)
    val height = Math.max(1, (context.resources.displayMetrics.density + 0.5f).toInt())
    line.setSize(Math.max(width, 0), height)
    return line
}
