/*
 * Greys out a screen or dialog by drawing its whole window through a colourless filter, only while
 * isMoAi reads the flag as set. A missing window is skipped.
 */
@file:JvmName("MoAiToolKt")

package com.fenralia.app.reslib.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Grey ("mourning") mode: when the preferences file "moai" has mode_is_grey 1, pages and dialogs
 * are drawn without colour.
 */
fun isMoAi(context: Context): Boolean =
    context.getSharedPreferences("moai", Context.MODE_PRIVATE).getInt("mode_is_grey", 0) == 1

private fun greyOut(view: View?) {
    if (view == null) return
    val paint = Paint()
    // Saturation 0 turns every colour grey.
    paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    // As the paint of a hardware layer, the filter also greys all the view's children.
    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

fun Activity.setMoAi() {
    if (isMoAi(this)) greyOut(window?.decorView)
}

fun Dialog.setMoAi() {
    if (isMoAi(context)) greyOut(window?.decorView)
}

@JvmName("setMoAiOf")
fun setMoAi(activity: Activity) = activity.setMoAi()
