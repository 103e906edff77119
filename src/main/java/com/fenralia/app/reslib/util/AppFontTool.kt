@file:JvmName("AppFontToolKt")

package com.fenralia.app.reslib.util

import android.widget.TextView
import com.fenralia.app.assembly.app.AppDoSomething

/**
 * Gives a text the app's custom font, when the app has set one up.
 */
fun setTextViewFont(textView: TextView?) {
    val font = AppDoSomething.doSomething?.fontFace ?: return
    textView?.typeface = font
}
