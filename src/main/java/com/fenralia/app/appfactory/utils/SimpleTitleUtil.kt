package com.fenralia.app.appfactory.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fenralia.app.reslib.R

/**
 * Fills the page's title bar (the one BaseBackActivity lays out): the title, and a text button on
 * the right that runs [rightClick] when it is tapped (no text: no button).
 */
class SimpleTitleUtil(activity: Activity, title: String?, right: String?, rightClick: (() -> Unit)?) {
    init {
        activity.findViewById<TextView>(R.id.mTitlebar_name)?.text = title
        activity.title = title
        val rightText = activity.findViewById<TextView>(R.id.core_more_text)
        if (rightText != null) {
            if (right.isNullOrEmpty()) {
                rightText.visibility = View.GONE
            } else {
                rightText.text = right
                rightText.visibility = View.VISIBLE
                rightText.setOnClickListener { rightClick?.invoke() }
            }
        }
    }
}
