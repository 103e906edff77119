/*
 * A SecondNav variant that turns off the real content margin and marks itself as chosen whenever
 * content fragments are set. When the second tab row is not on the toolbar, it pushes the view
 * pager container down by the tab layout height.
 */
package com.fenralia.app.newsmodule.fragment.newslist

import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.newsmodule.R

import java.util.ArrayList

open class NestedNav : SecondNav() {
    override fun needSetRealContentMargin(): Boolean {
        return false
    }

    override fun setCatalogItemContentList(manager: FragmentManager, list: ArrayList<Fragment>) {
        // The flag is set before the super call, so it is already true while the parent's setup
        // runs.
        isChoosed = true
        super.setCatalogItemContentList(manager, list)
    }
    override fun setRelayContentViewPadding() {
        super.setRelayContentViewPadding()

        if(secondTabIsNotOnToolBar){
            val secondViewPagerContainer = mRootView.findViewById<View>(R.id.secondViewPagerContainer)
            if (null != secondViewPagerContainer){
                val layoutParams = secondViewPagerContainer.getLayoutParams()
                // Only RelativeLayout params are adjusted; any other layout type is left
                // unchanged. For example, a tableLayoutHeight of 120 gives the container a top
                // margin of 120 px.
                if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                    val realParams: RelativeLayout.LayoutParams = layoutParams
                    realParams.topMargin=tableLayoutHeight
                    // Changing params in place does not trigger a new layout pass, so one is
                    // requested explicitly.
                    secondViewPagerContainer.requestLayout()
                }
            }
        }

    }
}
