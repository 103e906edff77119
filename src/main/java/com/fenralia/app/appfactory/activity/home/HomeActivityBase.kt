package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.view.FaceBookImage
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.ModuleItem
import com.fenralia.app.model.activity.FragmentActivityBase
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.nav2.ScrollRangeChangeListener
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IScrollerRangeChangeObserver

/**
 * The home page's frame: one page per navigate of the configuration, shown above a bottom bar
 * of tabs. Subclasses (the home styles) build the tabs' items and choose the first page.
 */
abstract class HomeActivityBase : FragmentActivityBase() {

    lateinit var homeBottomDivider: View
    lateinit var hinderView: View
    lateinit var homeTableContainer: View
    lateinit var homeTableGuideGroup: ViewGroup
    lateinit var skinFooterImage: FaceBookImage

    @JvmField
    var moduleItems: MutableList<ModuleItem> = ArrayList()

    protected val pages = ArrayList<Fragment?>()
    protected var navigates: List<Navigate> = ArrayList()
    var currentIndex = -1
        private set
    private var lastBackTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pages are rebuilt from the configuration, not restored.
        super.onCreate(null)
        setContentView(R.layout.activity_home_base)
        init()
        initDefaultStyle()
        chooseHomePage()
        initSomething()
    }

    open fun init() {
        homeBottomDivider = findViewById(R.id.homeBottomDivider)
        hinderView = findViewById(R.id.hinderView)
        homeTableContainer = findViewById(R.id.homeTableContainer)
        homeTableGuideGroup = findViewById(R.id.homeTableGuideGroup)
        skinFooterImage = findViewById(R.id.skinFooterImage)
    }

    abstract fun chooseHomePage()

    abstract fun initDefaultStyle()

    abstract fun setRadionBtnListener(radioButtonX: View?, index: Int)

    /** One tab per module item: its icon, its title, its type as the tag the home style reads. */
    fun loadTabels() {
        homeTableGuideGroup.removeAllViews()
        moduleItems.forEachIndexed { index, item ->
            val tab = HomeNavigateLinearV2(this)
            tab.titleView.text = item.name
            GlideUtils.loadUrl(item.imgNormalUrl, tab.iconView)
            tab.setTag(R.id.tag_radio_ModuleItem_type, item.category ?: "")
            tab.contentDescription = item.name
            homeTableGuideGroup.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            setRadionBtnListener(tab, index)
        }
    }

    /** Pages are created when first shown, through the module table (AppModuleUtils). */
    fun initTableFragment(navigates: List<Navigate>) {
        this.navigates = navigates
        pages.clear()
        navigates.forEach { _ -> pages.add(null) }
    }

    /** Shows page index (creating it the first time), hides the others, checks only its tab. */
    open fun onPageSelected(index: Int) {
        if (index < 0 || index >= navigates.size || isFinishing) return
        homeTableGuideGroup.childCount.let { count ->
            for (i in 0 until count) {
                val child = homeTableGuideGroup.getChildAt(i)
                if (i != index && child is Checkable && child.isChecked) child.isChecked = false
            }
        }
        if (index == currentIndex) return
        val transaction = supportFragmentManager.beginTransaction()
        var page = pages[index]
        if (page == null) {
            page = AppModuleUtils.getNavigateFragment(navigates[index], index, this)
            if (page == null) {
                return
            }
            pages[index] = page
            // Chosen before it resumes: a list page loads on its first resume only when chosen.
            (page as? HqyNavFragment)?.hadChoosed = true
            transaction.add(R.id.homeFrame, page, "home_page_$index")
        } else {
            transaction.show(page)
        }
        pages.getOrNull(currentIndex)?.let { old ->
            transaction.hide(old)
            (old as? INaviateState)?.unChosoed()
        }
        transaction.commitNowAllowingStateLoss()
        currentIndex = index
        (page as? INaviateState)?.choosed()
    }

    fun currentPage(): Fragment? = pages.getOrNull(currentIndex)

    /** is_back_top: the chosen tab follows its page's scrolling; tapping it again sends the list to the top. */
    fun initBottomNavScroll(tab: View, index: Int, listener: ScrollRangeChangeListener) {
        val page = pages.getOrNull(index) ?: return
        (page as? IScrollerRangeChangeObserver)?.registerScrollerRangeChangeListener(listener)
        tab.setOnClickListener {
            if (currentIndex == index) (page as? IListItemScroller)?.dispatchScroller()
            (tab as? Checkable)?.isChecked = true
        }
    }

    /** A city chosen in a column: its second-level page swaps the column, or the tab's page is replaced. */
    fun updateTableFrameStyleLBSItem(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        var parent = old.parentFragment
        while (parent != null && parent !is ISecondFragment) parent = parent.parentFragment
        if (parent is ISecondFragment) {
            parent.updateChildItemFragment(catalogItem, old, sameId)
            return
        }
        val index = pages.indexOf(old)
        if (index < 0 || sameId) return
        val page = AppModuleUtils.getViewContentFragment(this, catalogItem) ?: return
        pages[index] = page
        supportFragmentManager.beginTransaction().remove(old).add(R.id.homeFrame, page, "home_page_$index")
            .commitNowAllowingStateLoss()
        (page as? INaviateState)?.choosed()
    }

    /** The audio player's state of the last run ("Audio" preferences) does not carry over. */
    fun clearAudioPlayShare() {
        getSharedPreferences("Audio", Context.MODE_PRIVATE).edit().clear().apply()
    }

    fun startActivity(clazz: Class<*>, block: Intent.() -> Unit) {
        val intent = Intent(this, clazz)
        intent.block()
        startActivity(intent)
    }

    /** Back twice within two seconds leaves the app. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val now = System.currentTimeMillis()
            if (now - lastBackTime > 2000) {
                lastBackTime = now
                Toast.makeText(this, R.string.core_press_again_to_exit, Toast.LENGTH_SHORT).show()
                return true
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
