/*
 * Shows search results for a keyword passed in the launching intent as tabbed pages in a
 * ViewPager, with a search box that can run a new search in place. onCreate fills the box and
 * wires the editor listener, then initTab builds the tab titles and one fragment per title. The
 * pager adapter reads both lists by the same position. Submitting a new keyword sends it only to
 * the SearchResultPKFragment pages and hides the keyboard, and the cancel text closes the screen.
 */
package com.fenralia.app.appfactory.activity.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fenralia.app.SdkRun
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.search.SearchAppFragment
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment2
import com.fenralia.app.appfactory.fragment.search.SearchResultPKFragment
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.pdmi.module_uar.http.UarStatisticsUtils

public class SearchResultPKActivity : BaseBackActivity(), View.OnClickListener {
    /**
     * Tab titles and their fragments are parallel lists. MyPagerAdapter takes the title and the
     * page at the same index, so initTab must add to both in step.
     */
    private val mTitles = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()
    private var keyWord: String? = null
    /**
     * Server config flags are read once, when the activity is constructed. A value of 1 adds the
     * app tab and the spider tab respectively, and any other value leaves them out.
     */
    private val search_thirdparty:Int = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty
    private val open_search_spider:Int = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider
    private val search_spider_name = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_spider_name
    /**
     * Tint color from DefaultBgUtil, which initTab applies to the selected tab text, the indicator
     * and the cancel text.
     */
    var mainColor: Int? = 0
    override fun getLayoutResID(): Int {
        return R.layout.activity_search_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord= intent.getStringExtra("keyWord")
        // If the extra is missing, the box stays empty and keyWord stays null.
        keyWord?.let {
            findViewById<EditTextWithDel>(R.id.searchText).setText(it)
        }
        addListener()
        initTab()
        findViewById<TextView>(R.id.cancelTv).setOnClickListener(this)
    }

    private fun addListener() {
        // Fires on the keyboard's search action or on a hardware Enter key. A blank box returns
        // false, so the event is not consumed and no search runs.
        findViewById<EditTextWithDel>(R.id.searchText).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!TextUtils.isEmpty(findViewById<EditTextWithDel>(R.id.searchText).text)) {
                    updateKeyword(findViewById<EditTextWithDel>(R.id.searchText).text.toString())
                    return@OnEditorActionListener true
                }
                return@OnEditorActionListener false
            }
            false
        })
    }

    /**
     * Statistics are sent only when the tenant id resource equals this one string, and they run as
     * a task queued through SdkRun rather than inline.
     */
    private fun updateKeyword(keyword:String){
        if ("sydst" == resources.getString(R.string.tenantid)){
            SdkRun.addTask {
                UarStatisticsUtils.statisticsSearch(keyword)
            }
        }
        // Only SearchResultPKFragment pages receive the new keyword. The app page and the spider
        // page keep the keyword they were created with.
        for (fragment in mFragments){
            if (fragment is SearchResultPKFragment){
                fragment.updateKeyword(keyword)
            }
        }
        // Hides the soft keyboard from whichever view has focus. With no focused view, the window
        // token passed is null.
        val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    private fun initTab() {
        mTitles.add("综合")
        mTitles.add("用户")
        mTitles.add("拍客")
        mTitles.add("视川")
        mTitles.add("影视")
        // The spider tab uses the configured name, or a fixed default title when that name is
        // empty.
        if (open_search_spider == 1){
            if (TextUtils.isEmpty(search_spider_name)){
                mTitles.add("融媒号")
            }else{
                mTitles.add(search_spider_name)
            }
        }
        if (search_thirdparty ==1){
            mTitles.add("应用")
        }

        val adapter = MyPagerAdapter(supportFragmentManager)
        for (i in mTitles.indices) {
            // Titles are matched by their text. The five fixed titles get SearchResultPKFragment
            // pages and the app title gets SearchAppFragment. Any other title, which here can only
            // be the spider tab's, falls to the else branch.
            when (mTitles.get(i)) {
                "综合" -> {
                    // The lambda lets the fragment move the pager to another tab by index. When
                    // keyWord is null, continue skips adding a page for this title.
                    mFragments.add(SearchResultPKFragment.getInstance(keyWord ?: continue, mTitles.get(i)) {
                        findViewById<ViewPager>(R.id.contentViewPager).currentItem = it
                    })
                }
                "用户" -> {
                    mFragments.add(SearchResultPKFragment.getInstance(keyWord ?: continue, mTitles.get(i)) {
                        findViewById<ViewPager>(R.id.contentViewPager).currentItem = it
                    })
                }
                "拍客" -> {
                    mFragments.add(SearchResultPKFragment.getInstance(keyWord ?: continue, mTitles.get(i)) {
                        findViewById<ViewPager>(R.id.contentViewPager).currentItem = it
                    })
                }
                "视川" -> {
                    mFragments.add(SearchResultPKFragment.getInstance(keyWord ?: continue, mTitles.get(i)) {
                        findViewById<ViewPager>(R.id.contentViewPager).currentItem = it
                    })
                }
                "影视" -> {
                    mFragments.add(SearchResultPKFragment.getInstance(keyWord ?: continue, mTitles.get(i)) {
                        findViewById<ViewPager>(R.id.contentViewPager).currentItem = it
                    })

                }

                "应用" -> {
                    mFragments.add(SearchAppFragment.getInstance(keyWord ?: continue))
                }
                else -> {
                    keyWord?.let {
                        mFragments.add(SearchResultFragment2.getInstance(it))
                    }
                }
            }

        }
        findViewById<ViewPager>(R.id.contentViewPager).adapter = adapter
        // Keeps every page alive instead of recreating it on swipe. For example, the five fixed
        // tabs plus the spider and app tabs give a limit of 7.
        findViewById<ViewPager>(R.id.contentViewPager).offscreenPageLimit = mTitles.size
        mainColor= DefaultBgUtil.getTintColor(this);
        mainColor?.let {
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextSelectColor(it)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorColor(it)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorWidth(10F)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorCornerRadius(0.6f)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorHeight(2f)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextsize(16f)
            findViewById<TextView>(R.id.cancelTv).setTextColor(it)

        }
        // The tab strip is bound last, once the adapter is set, because it reads its titles and
        // page count from that adapter.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(
            findViewById(
                R.id.contentViewPager
            )
        )
    }

    override fun renderTitleBarIconColor() {
        super.renderTitleBarIconColor()
        DefaultBgUtil.getTintColor(this)?.let {
            if (TextUtils.isEmpty(it.toString())) {

            }
        }

    }

    override fun onClick(view: View?) {
        // Only the cancel text is handled, and it closes the activity. The !! assertion requires a
        // non-null view.
        when(view!!.id){
            R.id.cancelTv -> {
                finish()
            }
        }
    }


    /**
     * An inner class, so it reads the activity's own lists. The page count comes from mFragments
     * and each title comes from mTitles at the same position.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
