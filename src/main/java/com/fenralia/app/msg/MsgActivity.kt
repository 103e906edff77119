/*
 * Shows the user's messages as swipeable pages under a centered tab strip. onCreate reads the
 * server config to decide whether a private-message page exists. It then builds fragment and title
 * lists in the same order and gives them to a ViewPager adapter and to a MagicIndicator navigator.
 * ViewPagerHelper links the two, so swipes move the indicator and tab clicks change the page. With
 * the flag off there is one page and one tab.
 */
package com.fenralia.app.msg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** 应用内消息列表(私信、消息通知) */
class MsgActivity : BaseBackActivity() {

    override fun getLayoutResID(): Int {
        return R.layout.usmsgactivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的消息")

        val tabLayout: MagicIndicator = findViewById(R.id.tableLayout)

        // 服务端开启私信时才显示私信页
        val attention_im = AppFactoryGlobalConfig.getAppServerConfigInfo(this).otherFunction?.attention_im == 1

        // 底下的消息通知列表
        val fragments: MutableList<Fragment> = ArrayList()
        // A null otherFunction makes the comparison with 1 false, and so does any value other than
        // 1, so either case hides the private-message page.
        if (attention_im) {
            fragments.add(MyImMsgFragment(false))
        }
        fragments.add(MyMsgNoteFragment(false))
        // Titles must stay index-aligned with fragments, since getPageTitle and the navigator both
        // read titles[position]. With the flag on, index 0 is 私信 over MyImMsgFragment and index 1
        // is 通知 over MyMsgNoteFragment.
        val titles: Array<String>
        if (attention_im) {
            titles = arrayOf("私信", "通知")
        } else {
            titles = arrayOf("通知")
        }
        val viewPager: ViewPager = findViewById(R.id.viewpager)
        // getItem returns the instances already built in fragments, so the list size alone sets
        // the page count.
        val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        viewPager.adapter = pagerAdapter

        //指示器
        val navigator = CommonNavigator(this)
        navigator.isSkimOver = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.text = titles[index]
                // A tab click jumps the pager to the same index, which depends on titles and
                // fragments sharing order.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context)
            }
        }
        tabLayout.navigator = navigator
        val  titleContainer = navigator.titleContainer
        // Dividers go only between titles, not at either end.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // 设置分割线的Drawable
        val width = resources.getDimensionPixelOffset(R.dimen.dimen40)
        // A newly created ALPHA_8 bitmap is transparent, so this divider only adds a fixed
        // horizontal gap of dimen40 pixels between tab titles.
        titleContainer.dividerDrawable = BitmapDrawable(resources, Bitmap.createBitmap(width,  1, Bitmap.Config.ALPHA_8))

        // The cast expects the title container to sit inside a FrameLayout. Its layout params are
        // changed in place, so requestLayout is needed to apply the horizontal centering of the
        // tabs.
        val titleFrame = titleContainer.parent as FrameLayout
        (titleFrame.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
        titleFrame.requestLayout()

        //联动
        ViewPagerHelper.bind(tabLayout, viewPager)
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
