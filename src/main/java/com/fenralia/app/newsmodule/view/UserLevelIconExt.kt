/*
 * Shows a user-level badge on an ImageView, hidden for levels of 1 or less, plus a plain function
 * form.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import android.widget.ImageView
import com.fenralia.app.newsmodule.R

fun ImageView.showLevel(level: Int) {
    if (level > 1) {
        visibility = View.VISIBLE
        bringToFront()
        // 2 maps to userlevel_1, 3 to userlevel_2, and any level of 4 or more to userlevel_3.
        when (level) {
            2 -> setImageResource(R.drawable.userlevel_1)
            3 -> setImageResource(R.drawable.userlevel_2)
            else -> setImageResource(R.drawable.userlevel_3)
        }
    } else {
        visibility = View.GONE
    }
}

@JvmName("showLevelOn")
fun showLevel(view: ImageView, level: Int) = view.showLevel(level)
