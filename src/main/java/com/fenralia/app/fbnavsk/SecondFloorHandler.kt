package com.fenralia.app.fbnavsk

import android.view.View
import androidx.fragment.app.Fragment
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import java.lang.ref.WeakReference

/** The home page's side of a column's "second floor" pull: it hides or shows the bottom bars. */
interface AppStyle21SecondFloorPullListener {
    fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout)
    fun onHeaderMove(
        topLayerRefreshLayout: XSmartRefreshLayout, renderView: RefreshHeader?, isDragging: Boolean,
        percent: Float, offset: Int, refreshHeadHeight: Int, maxTouchHeight: Int
    )
}

private var floorPullListener: WeakReference<AppStyle21SecondFloorPullListener>? = null

fun setFloorPullListener(listener: AppStyle21SecondFloorPullListener?) {
    floorPullListener = listener?.let { WeakReference(it) }
}

fun floorPullListener(): AppStyle21SecondFloorPullListener? = floorPullListener?.get()

/**
 * Gives a column page the top padding its second-level page does not give it: the status bar and
 * tool bar of a shown tool bar, plus the tab row when the tabs sit under the tool bar.
 */
fun Fragment.navPaddingTopMatch() {
    val root = view ?: return
    var parent = parentFragment
    while (parent != null && parent !is ISecondFragment) parent = parent.parentFragment
    val second = parent as? HqyNavFragment ?: return
    root.post {
        var top = (second as ISecondFragment).tableLayoutHeight
        if (second.showToolBar) {
            val bar = if (second.toolbarLayoutHeight > 0) second.toolbarLayoutHeight
            else root.resources.getDimensionPixelOffset(com.fenralia.app.reslib.R.dimen.top_action_bar_height)
            top += ViewUtils.getStatusBarHeight(root.resources) + bar
        }
        root.setPaddingRelative(root.paddingStart, top, root.paddingEnd, root.paddingBottom)
    }
}

@JvmName("navPaddingTopMatchOf")
fun navPaddingTopMatch(fragment: Fragment) = fragment.navPaddingTopMatch()

/**
 * A chosen column's list under a second-level page: the padding above. (The second floor itself,
 * a two-level refresh header, is not in the refresh layout this build has.)
 */
fun initFStyle(fragment: Fragment, refreshLayout: XSmartRefreshLayout?, content: View?) {
    fragment.navPaddingTopMatch()
}
