/*
 * A navigation page's top bar. Each bar adds itself to a shared list while attached, so sign-in
 * and sign-out code can reach every attached bar through each. onFinishInflate caches the
 * container, title and points views. The page's update call then sets visibility, may inflate the
 * second-level tab row, labels the bar, wires search and refreshes the points badge. The shared
 * searchButton holds the search view of the bar updated last, and it is cleared when that bar
 * detaches.
 */
package com.fenralia.app.nav2.toolbar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.user.model.UserInfo
import java.lang.ref.WeakReference

/**
 * Top bar of a navigation page: the tab's name, a search button, and (is_top_bar == 1)
 * the row of second-level tabs that SecondNav fills.
 */
class HqySbToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    var container: View? = null
    private var title: TextView? = null
    private var integral: TextView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        live.add(WeakReference(this))
    }

    override fun onDetachedFromWindow() {
        // Removes this bar and any entries whose bar is already collected, so the list does not
        // fill up with dead references.
        live.removeAll { it.get() == null || it.get() === this }
        // Clears the shared search button only when it is this bar's own, so a bar detaching later
        // does not wipe out another bar's button.
        if (searchButton != null && searchButton === findViewById<View>(R.id.toolbar_search)) searchButton = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        container = findViewById(R.id.toolbar_container)
        title = findViewById(R.id.toolbar_title)
        integral = findViewById(R.id.toolbar_integral)
    }

    fun update(navigate: Navigate, fragment: Fragment, show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
        if (navigate.secondNavOnToolBar()) {
            // SecondNav finds its tab row (table_layout) here instead of under the bar.
            val tabs = findViewById<ViewGroup>(R.id.toolbar_second_nav)
            // The row is inflated only while its holder is empty, so repeated update calls do not
            // stack copies of the tabs.
            if (tabs != null && tabs.childCount == 0) LayoutInflater.from(context).inflate(R.layout.second_nav_tab_row, tabs, true)
            title?.visibility = View.GONE
        }
        title?.text = navigate.getName()
        val search = findViewById<View>(R.id.toolbar_search)
        searchButton = search
        search?.setOnClickListener {
            // The search screen is named by its class string and started from the fragment's
            // activity; with no activity attached, nothing is started.
            val intent = Intent().setClassName(context, SEARCH)
            intent.putExtra("catId", navigate.id)
            intent.putExtra("open_category", 0)
            fragment.activity?.startActivity(intent)
        }
        getIntegral()
    }

    fun clearnIntegral() {
        integral?.text = ""
        integral?.visibility = View.GONE
    }

    /** The points badge shows only for a signed-in user. */
    fun getIntegral() {
        if (!UserInfo.isLogin(context)) clearnIntegral()
    }

    companion object {
        const val SEARCH = "com.fenralia.app.appfactory.activity.search.SearchActivity"

        @JvmField
        var searchButton: View? = null

        private val live = ArrayList<WeakReference<HqySbToolBar>>()

        fun each(action: (HqySbToolBar) -> Unit) {
            live.mapNotNull { it.get() }.forEach(action)
        }
    }
}
