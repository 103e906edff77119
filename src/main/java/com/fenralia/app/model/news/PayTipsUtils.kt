/*
 * Builds an article title with a rounded, colour-filled label in front when the article is paid.
 * isPaid decides from the two price strings, the first payTips builds the styled text and the
 * TextView overload sets it on a view. LabelSpan measures and draws that label in the app's main
 * colour.
 */
@file:JvmName("PayTipsUtilsKt")

package com.fenralia.app.model.news

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/** A paid article (price or member price above 0) shows a label before its title. */
fun isPaid(item: ArticleItem?): Boolean {
    if (item == null) return false
    // Each price is parsed as a double, and null or non-numeric text counts as 0: "0.00" and
    // "free" are unpaid, "1.5" is paid.
    return (item.price?.toDoubleOrNull() ?: 0.0) > 0 || (item.vip_price?.toDoubleOrNull() ?: 0.0) > 0
}

/** The title, with the pay label in front of it when the article is paid. */
fun payTips(item: ArticleItem?, context: Context, label: String, labelSize: Float, bgRadius: Int): CharSequence {
    val title = item?.title ?: ""
    if (!isPaid(item)) return title
    val color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    // The span covers only the label; the space and the title keep the view's own style.
    val text = SpannableStringBuilder(label).append(" ").append(title)
    text.setSpan(LabelSpan(color, labelSize, bgRadius.toFloat()), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

/** Shows the article's title in the view, with the pay label when it is paid. */
fun payTips(view: TextView, label: CharSequence, item: ArticleItem?, labelSize: Int, bgRadius: Int) {
    view.text = payTips(item, view.context, label.toString(), labelSize.toFloat(), bgRadius)
}

private class LabelSpan(private val color: Int, private val textSize: Float, private val radius: Float) : ReplacementSpan() {
    /**
     * A copy of the view's paint with the label size, so the view's own paint is not changed.
     */
    private fun labelPaint(paint: Paint) = Paint(paint).apply { textSize = this@LabelSpan.textSize }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width reserved in the line: label text plus one radius of padding on each side plus an
        // 8-pixel gap. Example: text 40, radius 6 gives 60, of which draw fills 52.
        return (labelPaint(paint).measureText(text, start, end) + 2 * radius + 8).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = labelPaint(paint)
        val width = p.measureText(text, start, end) + 2 * radius
        val fm = p.fontMetrics
        // The box spans the label font's ascent to descent around the baseline y.
        val rect = RectF(x, y + fm.ascent, x + width, y + fm.descent)
        p.color = color
        canvas.drawRoundRect(rect, radius, radius, p)
        p.color = Color.WHITE
        // Starts one radius in, matching the padding counted in getSize.
        canvas.drawText(text, start, end, x + radius, y.toFloat(), p)
    }
}
