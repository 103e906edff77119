package com.fenralia.app.fbnavsk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList
import com.torvarex.project.shanshipin.bean.OnVideoPause
import com.fenralia.app.centerStyle
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter
import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.EditColumnView
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.NewsType
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity
import com.fenralia.app.newsmodule.fragment.cebian.ApiInvoker
import com.fenralia.app.newsmodule.fragment.cebian.NavigateBean
import com.fenralia.app.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.fenralia.app.newsmodule.model.NavigateListReceiver
import com.fenralia.app.newsmodule.utils.LBSChooseListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NavigateDataInvoker
import com.fenralia.app.newsmodule.utils.getIndicatorLineColor
import com.fenralia.app.newsmodule.utils.getTabLayoutStateColor
import com.fenralia.app.newsmodule.utils.getTableIndicatorGap
import com.fenralia.app.newsmodule.utils.getTableIndicatorScaleTextSize
import com.fenralia.app.newsmodule.utils.getTableIndicatorTextSize
import com.fenralia.app.newsmodule.view.showLevel
import com.fenralia.app.newsmodule.yong.NavigateBean1
import com.fenralia.app.pk.bean.Total
import com.fenralia.app.pk.bean.UserEdit
import com.fenralia.app.pk.fragment.PKFragment
import com.fenralia.app.pk.fragment.PKFragment1
import com.fenralia.app.pk.fragment.TikTokFragment
import com.fenralia.app.pk.fragment.TikTokFragment1
import com.fenralia.app.pk.utils.RedPointUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop
import com.fenralia.app.reslib.enums.haveSecondNavigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.JiNanTenant
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IListItemScrollerParent
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.scroller.IScrollerRangeChangeObserver
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSecondContainer
import com.fenralia.app.view.XViewPager
import com.tencent.mmkv.MMKV

import org.jetbrains.anko.textColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

open class SecondNav : HqyNavFragment(), ISecondFragment, DataInvokeCallBack<NavigateListReceiver>, ViewPager.OnPageChangeListener, EditColumnView.OnChangeListener,
    EditColumnView.OnChannelSelectLisener, View.OnClickListener, ToolBarActionF5OrTop, IListItemScrollerParent, IScrollerRangeChangeListener {

    companion object {
        const val Catalogs = "catalogs"
    }

    var hadChooseZero = false
    private var navigateItems: MutableList<CatalogItem>? = null
    var img_head: ImageView? = null
    var red_point: View? = null
    var userLevel: ImageView? = null
    var navigateDatInvoker: NavigateDataInvoker? = null
    var lastColor = 0

    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag)
    }

    override fun dispatchScroller(): Boolean {

        if (onInterceptScroller()) {
            return handleScroller()
        }

        var canDispatch = false
        contentFragmentAdapter?.let { adapter ->
            viewPager?.let { pager ->
                if (adapter.count > 0 && pager.currentItem < adapter.count) {
                    adapter.getItem(pager.currentItem)?.let {
                        if (it is IListItemScroller) {
                            canDispatch = it.dispatchScroller()
                        }
                    }
                }
            }
        }

        return if (!canDispatch) {
            super.dispatchScroller()
        } else {
            canDispatch
        }
    }

    override fun initOther() {
        super.initOther()

        navigateDatInvoker = NavigateDataInvoker(this)

        navigate?.let { navigate ->
            if (navigate.haveSecondNavigate()) {
                if (navigateItems == null || navigateItems!!.size <= 0) {
                    navigateDatInvoker?.invokeChildNavigate(navigate.id, activity)
                } else {
                    success(null)
                }
            } else {
                success(null)
            }
        }
    }

    override fun success(data: NavigateListReceiver?) {
        val navItem = AppModuleUtils.getNavigateArgs(navigate)
        navItem?.setNavigate(navigate)

        if (data?.catalogs != null) {
            navItem?.let {
                if (!TextUtils.isEmpty(it.navigate.sname)) {
                    it.catname = it.navigate.sname
                }
                data.catalogs?.add(0, it)
            }
            navigateItems = data.catalogs
        } else {
            navItem?.let {
                if (navigateItems != null) {
                    if (!TextUtils.isEmpty(it.navigate.sname)) {
                        it.catname = it.navigate.sname
                    }
                    navigateItems?.add(0, it)
                }
            }
        }

        setUpTabs()
    }

    private fun setUpTabs() {
        if (navigate?.secondNavOnToolBar() == true) {
            initTableView()
        } else {
            secondTabIsNotOnToolBar = true
            tabLayoutStub?.inflate()
            initTableView()
        }
    }

    override fun getTableLayoutHeight(): Int {

        mRootView?.findViewById<View>(R.id.table_layout)?.let { view ->
            if (view.visibility != View.GONE && secondTabIsNotOnToolBar) {
                return view.context.resources.getDimensionPixelOffset(R.dimen.second_tablelayout_height)
            }
        }

        return 0
    }

    fun updateEditColor() {
        var isRectStyle = false
        navigate?.let { navigate ->
            navigate.second_navigate?.let { second ->
                if (second.style == 2) {
                    isRectStyle = true
                }
            }
        }
        if (!isRectStyle && secondTabIsNotOnToolBar) {
            expand_Btn?.setImageDrawable(Utility.tintDrawable(secondTabColors!!.second!!, ContextCompat.getDrawable(activity!!, R.mipmap.icon_nav)))
        }
    }

    override fun fault(data: Any?) {
        Log.w("APPTAG", "get second navigate error")
        success(null)
    }

    override fun onClick(v: View?) {
        when (v?.id ?: -1) {
            R.id.expand_container_taps -> {
                mEditColumnView?.let { columnsView ->
                    if (!columnsView.isShown) {
                        columnsView.bringToFront()
                        columnsView.scroll_view?.scrollTo(0, 0)
                        columnsView.visibility = View.VISIBLE
                        columnsView.setCurrShowData(mShowMenuData)
                        columnsView.currPage(viewPager?.currentItem ?: 0)
                        columnsView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_nav_show))
                        columnsView.show()
                    } else {
                        columnsView.closeProcess()
                    }
                }
            }
        }
    }

    override fun onSelect(ps: Int) {
        lastSelectIndex = ps

        //同步SearchNavigateActivity中的CatalogId
        SearchNavigateActivity.setCatalogId(ps)
        //暂停正在播放的视频
        try {
            viewPager?.setCurrentItem(lastSelectIndex, true)
            EventBus.getDefault().post(OnPauseBaoliaoViedeoList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChange(catalogItems: MutableList<CatalogItem>?) {
        catalogItems?.let { items ->
            mShowMenuData?.clear()
            list.clear()
            mShowMenuData?.addAll(items)
            val resultList = ArrayList<IAdapterTitle>()
            mShowMenuData?.forEach {
                getViewContentFragment(it)?.let { fragment ->
                    list.add(fragment)
                }
            }


            mShowMenuData?.let { catalogItems ->
                resultList.addAll(catalogItems)
                if (!::mDataList.isInitialized){
                    this.mDataList = resultList
                }

                setCatalogItemContentList(childFragmentManager, list)
                contentFragmentAdapter?.titleList = resultList

                if (lastSelectIndex >= catalogItems.size) {
                    lastSelectIndex = 0
                    viewPager?.setCurrentItem(lastSelectIndex)
                } else {
                    viewPager?.setCurrentItem(lastSelectIndex)
                }
                mCatalogItemContainer?.onPageSelected(lastSelectIndex)
                mDataList = resultList
                commonNavigator.notifyDataSetChanged()
                resetIndicatorPadding()
            }
        }
    }

    fun resetIndicatorPadding() {

        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        var lineLength = getTableIndicatorGap(activity!!, navigate?.second_navigate)
        val padding = resources.getDimension(R.dimen.dimen1).toInt() * 2

        if (lineLength > padding) {
            lineLength -= padding
        }

        if (navigate?.second_navigate?.style != 2) {
            commonNavigator.titleContainer.dividerDrawable = BitmapDrawable(
                activity!!.resources,
                Bitmap.createBitmap(lineLength, 1, Bitmap.Config.ALPHA_8)
            )
        }

        if (navigate?.second_navigate?.style_align ?: 0 == 1) {
            centerStyle(commonNavigator)
        }
    }

    var style = 1
    var lastSelectIndex = -1
    fun initIndicator() {

        val navigateStyle = navigate?.run {
            second_navigate?.let {
                it.style == 2
            } ?: false
        } ?: false

        style = navigate?.second_navigate?.style!!

        commonNavigator = object : CommonNavigator(activity!!) {}
        commonNavigator.isSkimOver = true

        if (navigateStyle) {
            (mCatalogItemContainer as XSecondContainer?)?.setNeedClip(true)
            initRectStyleIndicator()
        } else {
            initOldStyleIndicator()
        }

        mCatalogItemContainer?.let {
            it.navigator = commonNavigator
        }

        resetIndicatorPadding()

        ViewPagerHelper.bind(mCatalogItemContainer, viewPager)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                if (navigate?.category == "36") {
                    newPk(position)
                }

            }
        })
    }

    fun newPk(position: Int) {

        mRootView.findViewById<XSecondContainer>(R.id.mCatalogItemContainer).visibility = View.GONE
        mRootView.findViewById<RelativeLayout>(R.id.expand_container_taps).visibility = View.GONE

        val tvTj = mRootView.findViewById<TextView>(R.id.tv_tj)
        val tvGz = mRootView.findViewById<TextView>(R.id.tv_gz)
        val imgPk = mRootView.findViewById<ImageView>(R.id.img_pk)


        tvTj.text = mDataList[0].title
        tvTj.textColor = secondTabColors?.first!!
        tvGz.text = mDataList[1].title
        tvGz.textColor = secondTabColors?.first!!

        if (position == 0) {
            tvTj.textColor = secondTabColors?.second!!
        } else {
            tvGz.textColor = secondTabColors?.second!!
        }

        tvTj.setOnClickListener {
            viewPager?.setCurrentItem(0, true)
        }

        tvGz.setOnClickListener {
            viewPager?.setCurrentItem(1, true)
        }
        mRootView.findViewById<ImageView>(R.id.img_search_cw).setOnClickListener {
            val intent = Intent()
            intent.setClassName(
                it.context,
                "com.fenralia.app.appfactory.activity.search.SearchActivity"
            )
            it.context.startActivity(intent)
        }


        if (list[position] is PKFragment) {
            (list[position] as PKFragment).onRefresh()

        } else if (list[position] is PKFragment1) {
            (list[position] as PKFragment1).onRefresh()

        }




        imgPk.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                // 申请MANAGE_EXTERNAL_STORAGE权限
                val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
                return@setOnClickListener

            }

            if (!UserInfo.isLogin(activity)) {
                LoginUtils.invokeLogin(activity, Intent(), 119)
            } else {
                if (list[position] is TikTokFragment) {
                    (list[position] as TikTokFragment).show()
                } else if (list[position] is TikTokFragment1) {
                    (list[position] as TikTokFragment1).show()
                }

            }
        }


        img_head?.setOnClickListener {
            if (!UserInfo.isLogin(activity)) {
                LoginUtils.invokeLogin(activity, Intent(), 119)
            } else {
                if (list[position] is TikTokFragment) {
                    (list[position] as TikTokFragment).personCenter()
                } else if (list[position] is TikTokFragment1) {
                    (list[position] as TikTokFragment1).personCenter()

                }
            }
        }
    }


    fun setTableBottomDivideVisible(visible: Boolean) {

    }

    fun resetDefaultStyle() {
        setTableBottomDivideVisible(true)
        updateEditColor()
        resetTopBackGroundHeight()
        setTableColor()
        refreshColor()
    }

    fun setTableColor() {
        isDefaultColor = true

        lineColor =
            getIndicatorLineColor(activity!!, navigate?.second_navigate)
        secondTabColors = getTabLayoutStateColor(activity!!, navigate?.second_navigate)

        navigate?.let { navigate ->
            if (navigate.second_navigate?.style == 2) {
                if (secondTabIsNotOnToolBar) {
                    mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(0)
                } else {
                    mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(0)
                }
            } else {
                if (secondTabIsNotOnToolBar) {
                    navigate.second_navigate?.navigate_show_backgroud?.let { bg ->
                        AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor()
                        if (bg.type == 2) {
                            try {
                                Color.parseColor(bg.color)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(0)
                    }
                } else {
                    mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(0)
                }
            }
        }
    }

    private fun initRectStyleIndicator() {
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            init {
                isRectTabStyle = true
                viewPager?.allowLeftRightTouch = false
            }

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ImageSimplePagerTitleView(context)
                titleView.setPaddingRelative(context.resources.getDimensionPixelOffset(R.dimen.dimen22), 0, context.resources.getDimensionPixelOffset(R.dimen.dimen22), 0)

                if (style == 3) {


                    titleView.setPadding(0, 0, 0, 0)
                    titleView.setOnSelectedImg(
                        navigateItems?.get(
                            index
                        )?.second_icon_info?.on
                    )
                    titleView.setUnSelectedImg(
                        navigateItems?.get(
                            index
                        )?.second_icon_info?.un
                    )

                    titleView.setStyle(style)
                } else {
                    titleView.setStyle(0)
                }

                titleView.text = "${mDataList[index].title}"

                titleView.normalColor = secondTabColors?.first!!
                titleView.selectedColor = secondTabColors?.second!!



                titleView.setOnClickListener {
                    viewPager?.setCurrentItem(index, true)
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = object : LinePagerIndicatorX(context) {}
                val height = context.resources.getDimension(R.dimen.dimen32)
                val yOffset = context.resources.getDimension(R.dimen.dimen1)
                indicator.lineHeight = height - 2 * yOffset
                indicator.roundRadius = indicator.lineHeight / 2
                indicator.yOffset = yOffset
                indicator.setColors(secondTabColors?.first)
                return indicator
            }
        }
    }

    private fun initOldStyleIndicator() {
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                if (index == 0) {
                    titleView.setPadding(
                        resources.getDimension(R.dimen.dimen10).toInt(),
                        0,
                        resources.getDimension(R.dimen.dimen1).toInt(),
                        0
                    )
                } else {
                    titleView.setPadding(
                        resources.getDimension(R.dimen.dimen1).toInt(),
                        0,
                        resources.getDimension(R.dimen.dimen1).toInt(),
                        0
                    )
                }

                setTextViewFont(titleView)

                if (style == 3) {
                    titleView.postDelayed(object : Runnable {
                        override fun run() {
                            val params = titleView.layoutParams as LinearLayout.LayoutParams
                            if (index == 0) {
                                params.setMargins(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                if (JiNanTenant.isJiNanQunCheng(activity)) {
                                    params.setMargins(
                                        -ScreenUtils.dpToPx(activity, 12f).toInt(),
                                        0,
                                        0,
                                        0
                                    )
                                } else {
                                    params.setMargins(
                                        -ScreenUtils.dpToPx(activity, 3f).toInt(),
                                        0,
                                        0,
                                        0
                                    )
                                }
                            }

                            titleView.layoutParams = params
                        }
                    }, 500L)
                    titleView.setPadding(0, 0, 0, 0)

                    titleView.setOnSelectedImg(
                        navigateItems?.get(
                            index
                        )?.second_icon_info?.on
                    )
                    titleView.setUnSelectedImg(
                        navigateItems?.get(
                            index
                        )?.second_icon_info?.un
                    )

                    titleView.setStyle(style)
                } else {
                    titleView.setStyle(0)
                }

                titleView.normalColor = secondTabColors?.first!!
                titleView.selectedColor = secondTabColors?.second!!
                titleView.text = mDataList[index].title

                titleView.setOriginTextSize(
                    getTableIndicatorTextSize(context, navigate?.second_navigate),
                    getTableIndicatorScaleTextSize(context, navigate?.second_navigate)
                )

                titleView.setOnClickListener {
                    viewPager?.setCurrentItem(index, true)
                }

                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicatorX(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen2).toFloat()
                indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
                indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(lineColor)

                return indicator
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout._newfs2rdnavbk
    }

    override fun initView() {
        loadingView = findViewById<View>(R.id.loadingLayout)

        loadingView?.setBackgroundColor(Color.TRANSPARENT)
        initStateView()
        loadingView.setOnClickListener {
            if (!currentState.equals(TYPE_LOADING)) {
                navigate?.let { navigate -> navigateDatInvoker?.invokeChildNavigate(navigate.id, activity) }
                showStateView(TYPE_LOADING, false)
            }
        }
        viewPager = Utility.findViewById(mRootView, R.id.mContentViewPager)

        tabLayoutStub = mRootView.findViewById<ViewStub>(R.id.tabLayoutStub)

        getArgs()
        setListener()
    }

    override fun setRelayContentViewPadding() {
        if (showToolBar && secondTabIsNotOnToolBar) {
            mRootView.findViewById<View>(R.id.table_layout)?.let {
                val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                val actionBarHeight = toolbarLayoutHeight

                params?.topMargin = ViewUtils.getStatusBarHeight(it.context.resources) + actionBarHeight

                Log.d(TAG, "actionBarHeight :$actionBarHeight  topMargin： ${params?.topMargin}")
                it.requestLayout()
            }
        }
        Log.w(TAG, "不重写 交给真实的去设置")
    }

    private var tabLayoutStub: ViewStub? = null
    var isContainsShanshiping = false
    var mCatalogItemContainer: MagicIndicator? = null
    fun getCurrentItemIndex(): Int {
        return viewPager?.currentItem ?: 0
    }

    var contentFragmentAdapter: CatalogContentFragmentAdapter? = null

    var mEditColumnView: EditColumnView? = null
    var mShowEdit: RelativeLayout? = null
    protected var mNavigate: Navigate? = null
    protected var mShowMenuData: ArrayList<CatalogItem>? = null
    var viewPager: XViewPager? = null

    var secondTabIsNotOnToolBar = false
        private set

    internal var list = ArrayList<Fragment>()

    var secondHomeIndex = -1
    protected fun setTabLayoutData() {

        setTableColor()

        val data: List<CatalogItem> = if (mShowEdit != null && mShowEdit!!.visibility == View.GONE) {
            navigateItems!!
        } else {
            mEditColumnView?.showData ?: mutableListOf()
        }


        mShowMenuData = ArrayList()

        mShowMenuData?.also { menuData ->
            // 自定栏目样式导航，根据num截取
            val rect = navigate?.second_navigate?.style == 2

            if (rect) {
                val count = navigate?.second_navigate?.navigate_num ?: 0
                if (count > 0 && count <= data.size) {
                    menuData.addAll(data.subList(0, count))
                    Log.w("APPTAG", "最大显示" + count + " 个导航")
                } else {
                    menuData.addAll(data)
                }
            } else {
                menuData.addAll(data)
            }

            for ((index, catalogItem) in menuData.withIndex()) {
                if (navigate != null && !fromNavigateActivity) {
                    val newNav = navigate!!.clone() as Navigate
                    if (secondHomeIndex == -1 && catalogItem.second_is_home > 0) {
                        secondHomeIndex = index
                    }
                    if (catalogItem.navigate != null) {
                        newNav.name = catalogItem.navigate.name
                    }
                    if (catalogItem.navigate != null) {
                        newNav.sname = catalogItem.navigate.sname
                    }
                    if (catalogItem.navigate != null) {
                        newNav.style = catalogItem.navigate.style
                    }

                    if (catalogItem.navigate != null && catalogItem.navigate.quanguodangmei_tag != null) {
                        if (catalogItem.navigate.quanguodangmei_tag.isNotEmpty()) {
                            newNav.quanguodangmei_tag = catalogItem.navigate.quanguodangmei_tag
                        }
                    }
                    if (catalogItem.navigate != null && catalogItem.navigate.map_lng_lat != null) {
                        if (catalogItem.navigate.map_lng_lat.isNotEmpty()) {
                            newNav.map_lng_lat = catalogItem.navigate.map_lng_lat
                        }
                    }
                    newNav.politics_type = catalogItem.getPolitics_type()
                    newNav.politics_identification = catalogItem.getPolitics_identification()
                    newNav.setPolitics_class_show(catalogItem.getPolitics_class_show())
                    newNav.special_effect = catalogItem.navigate?.special_effect ?: 0

                    newNav.setThree_navigate(catalogItem.navigate.three_navigate)

                    catalogItem.navigate = newNav

                }
            }
            val size: Int = menuData.size
            val def = arrayOfNulls<Fragment>(size)
            list.clear()
            list.addAll(def.asList() as List<Fragment>)
            try {
                if (list.size > 0) {
                    val resultList = ArrayList<IAdapterTitle>()
                    resultList.addAll(menuData)
                    contentFragmentAdapter?.titleList = resultList
                    mDataList = resultList
                    setCatalogItemContentList(childFragmentManager, list)

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, e.message + "")
            }
        }

        closeStateView()

        updateEditColor()
        mEditColumnView?.let { columnsView ->
            columnsView.updateCloseDrawableColor(secondTabColors!!.second!!)
        }

        Log.w("APPTAG", "initTabLayout end")


        val layPk = mRootView.findViewById<RelativeLayout>(R.id.rel_pk)

        if (navigate?.category == "36") {
            img_head = mRootView.findViewById<ImageView>(R.id.img_head)
            red_point = mRootView.findViewById<View>(R.id.d_pl)
            userLevel = mRootView.findViewById<ImageView>(R.id.userLevel)

            val userInfo = UserInfo.getUserInfo(activity)
            val drawable: Drawable? = resources.getDrawable(R.mipmap.head_icon, null)


            GlideUtils.loadUrl(userInfo.avatar, img_head, null, drawable, false, true)

            refreshUserLevel()


            newPk(0)
            layPk.visibility = View.VISIBLE
            getRedDotToUpdateUI()
        } else {
            layPk.visibility = View.GONE
        }


    }

    override fun onResume() {
        super.onResume()
        getRedDotToUpdateUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeLoginStatus(event: LoginEvent) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        getRedDotToUpdateUI()
    }

    fun getRedDotToUpdateUI() {
        val userInfo = UserInfo.getUserInfo(activity)
        if (userInfo.isLogin) {
            val userid: String = userInfo.getUserid()
            RedPointUtil.getTotal(userid, activity!!, object : RedPointUtil.OnTotalListener {
                var pinglunTotal = 0
                var dianzanTotal = 0
                var isGetPingLunToatl = false
                var isGetDianZanTotal = false

                override fun total(total: Total?) {
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }

                    if (total != null) {
                        pinglunTotal = total.data.notReadCommentCount
                        dianzanTotal = total.data.notReadPressCount
                        if (pinglunTotal + dianzanTotal > 0) {
                            red_point?.let { viewId -> viewId.visibility = View.VISIBLE }
                        } else {
                            red_point?.let { viewId -> viewId.visibility = View.GONE }
                        }
                    } else {
                        red_point?.let { viewId -> viewId.visibility = View.GONE }
                    }
                }

                override fun PingLunToatl(num: Int) {
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }
                }

                override fun DianZanTotal(num: Int) {
                    if (activity == null || requireActivity().isFinishing) {
                        return
                    }
                }
            })
        } else {
            red_point?.let { viewId -> viewId.visibility = View.GONE }
        }
    }

    protected fun initTableView() {
        Log.w("APPTAG", "initTabLayout start")

        mCatalogItemContainer = mRootView.findViewById(R.id.mCatalogItemContainer)
        mEditColumnView = findViewById(R.id.editcolumnview)
        mShowEdit = findViewById(R.id.expand_container_taps)

        var isCustomStyle = false
        navigate?.let { navigateInfo ->
            (navigateInfo.second_navigate != null && navigateInfo.second_navigate.style == 2).let {
                isCustomStyle = it
            }
        }
        val appServerConfigInfo =
            AppFactoryGlobalConfig.getAppServerConfigInfo(activity)
        var faceRecogenEndId = false
        for (navigate in appServerConfigInfo.navigates) {
            if (navigate.catid == navigate?.catid) {
                faceRecogenEndId = navigate.navigate_edit > 0
                break
            }
        }
        if (faceRecogenEndId && !isCustomStyle) {
            val apiInvoker = ApiInvoker()
            apiInvoker.getNavigateTagList(object : ApiInvoker.SecondNavCallback {
                override fun onSuccess(navigateBean: NavigateBean1?) {
                    LogUtil.e("获取数据success")
                    if (navigateBean != null) {
                        if (navigateBean.data.meta != null && navigateBean.data.meta.size != 0) {
                            if (mNavigate != null) {
                                mEditColumnView?.setCataLogId(mNavigate?.id)
                            }
                            // 将栏目与导航列表对照，补全分类信息
                            for (nav in NewsType.navList) {
                                for (item in navigateItems!!) {
                                    if (item.id == "" + nav.id) {
                                        item.tag_id = nav.tag_id!!

                                        // 选项卡 左上角名称 应当改为对于的 tagName
                                        for (tag in navigateBean.data.meta) {
                                            if (tag.id == item.tag_id) {
                                                item.categoryName = tag.name
                                                item.snavigate_type = 3
                                                break
                                            }
                                        }
                                        break
                                    }
                                    if (item.categoryName == null) {
                                        item.categoryName = item.name
                                        item.snavigate_type = 1
                                    }
                                }
                            }
                            mEditColumnView?.setData(navigateItems)
                            mEditColumnView?.setOnChangeListener(this@SecondNav)
                            mEditColumnView?.setOnChannelSelectLisener(this@SecondNav)
                            mShowEdit?.visibility = View.VISIBLE
                            mShowEdit?.setOnClickListener(this@SecondNav)
                            expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn)
                            setTabLayoutData()
                        } else {
                            onError()
                        }
                    }
                }

                override fun onError() {
                    Toast.makeText(context, "获取分类数据失败", Toast.LENGTH_LONG).show()
                    mEditColumnView?.setData(navigateItems)
                    mEditColumnView?.setOnChangeListener(this@SecondNav)
                    mEditColumnView?.setOnChannelSelectLisener(this@SecondNav)
                    mShowEdit?.visibility = View.VISIBLE
                    mShowEdit?.setOnClickListener(this@SecondNav)
                    expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn)
                    setTabLayoutData()
                }

                override fun onSuccess(data: NavigateBean?) {}
            })
        } else {
            mShowEdit?.visibility = View.GONE
            setTabLayoutData()
        }
    }

    var fromNavigateActivity = false

    protected fun getArgs() {
        try {
            if (fragmentArguments != null) {
                navigateItems =
                    fragmentArguments!!.getParcelableArrayList(Catalogs)
                fromNavigateActivity = fragmentArguments!!.getBoolean(
                    Intent.ACTION_INSERT,
                    false
                )
            } else if (activity != null) {
                navigateItems =
                    activity!!.intent.getParcelableArrayListExtra(Catalogs)
                fromNavigateActivity =
                    activity!!.intent.getBooleanExtra(Intent.ACTION_INSERT, false)
            }
            if (navigateItems == null) {
                navigateItems = ArrayList()
                if (fragmentArguments != null) {
                    val catalogItem = fragmentArguments!!.getParcelable<CatalogItem>("catalog")
                    navigateItems!!.add(catalogItem!!)
                } else if (activity != null) {
                    val catalogItem =
                        activity!!.intent.getParcelableExtra<CatalogItem>("catalog")
                    navigateItems!!.add(catalogItem!!)
                }
            }
            if (mNavigate == null) {
                mNavigate = fragmentArguments!!.getSerializable("navigate") as? Navigate
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.message.toString())
        }
    }

    protected fun setListener() {
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(arg0: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(index: Int) {
        //同步SearchNavigateActivity中的CatalogId
        SearchNavigateActivity.setCatalogId(index)
        if (cpt26Map.get(index)==null){
            resetDefaultStyle()

        }
        if (contentFragmentAdapter!=null){
            EventBus.getDefault().post(OnPauseBaoliaoViedeoList())
            choosedIndexNavigate(index)
        }
    }

    protected var isChoosed = false

    protected fun choosedIndexNavigate(index: Int) {

        if (isChoosed) {
            contentFragmentAdapter?.let { adapter ->
                val fragment = adapter.getItem(index)
                if (fragment is INaviateState) {
                    fragment.choosed()
                    adapter.list.forEach {
                        if (it != null && it is INaviateState && it != fragment) {
                            it.unChosoed()
                        }
                        if (fragment is IScrollerRangeChangeObserver && it != fragment) {
                            (fragment as IScrollerRangeChangeObserver).unregisterScrollerRangeChangeListener(this)
                        }
                    }

                    if (fragment is IScrollerRangeChangeObserver) {
                        (fragment as IScrollerRangeChangeObserver).registerScrollerRangeChangeListener(this)
                    }
                }
            }
        }
    }

    fun getViewContentFragment(catalogItem: CatalogItem): Fragment? {
        return AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
    }


    protected open fun setCatalogItemContentList(
        manager: FragmentManager,
        list: ArrayList<Fragment>
    ) {
        //判断如果只有一项内容，就不显示导航栏
        if (list.size == 1) {
            mRootView.findViewById<View>(R.id.table_layout)?.visibility = View.GONE
        } else {
            mRootView.findViewById<View>(R.id.table_layout)?.let { table ->
                table.visibility = View.VISIBLE
                if (secondTabIsNotOnToolBar) {
                    table.setBackgroundColor(Color.TRANSPARENT)
                    if (navigate?.second_navigate?.style != 2) {
                        expand_Btn?.setImageDrawable(
                            Utility.tintDrawable(
                                secondTabColors!!.second!!,
                                ContextCompat.getDrawable(activity!!, R.mipmap.icon_nav)
                            )
                        )
                    }
                    GlideUtils.loadUrl(navigate?.more_navigate_logo, expand_Btn)
                } else {
                    (mEditColumnView?.parent as ViewGroup).removeView(mEditColumnView)
                    mRootView.addView(mEditColumnView)
                    (mEditColumnView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.topMargin = ViewUtils.getStatusBarHeight(mRootView.context.resources)
                    }


                    mEditColumnView?.requestLayout()
                }

            }

            if (toolbarLayoutHeight == 0) {
                toolbar?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        //确定布局边距
                        setRelayContentViewPadding()

                        resetTopBackGroundHeight()

                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)

                        return true
                    }
                })
            } else {
                //确定布局边距
                setRelayContentViewPadding()

                resetTopBackGroundHeight()
            }

        }

        contentFragmentAdapter = object : CatalogContentFragmentAdapter(manager, list) {
            // Pages start out empty; each one is built the first time it is requested
            override fun getItem(position: Int): Fragment {
                var fragment: Fragment? = list[position]
                if (fragment == null) {
                    fragment = mShowMenuData?.getOrNull(position)?.let { getViewContentFragment(it) }
                    if (fragment != null) {
                        list[position] = fragment
                    }
                }
                return fragment!!
            }
        }
        contentFragmentAdapter?.needDestory = false
        lastSelectIndex = 0
        viewPager?.adapter = contentFragmentAdapter
        viewPager?.offscreenPageLimit = 1

        initIndicator()

        if (secondHomeIndex == -1) {
            secondHomeIndex = 0
        }
        viewPager?.currentItem = secondHomeIndex
        onPageSelected(secondHomeIndex)
        resetDefaultStyle()
    }


    override fun setTopBackground(navBarBackground: NavBarBackground) {
        super.setTopBackground(navBarBackground)

        (loadingView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = toolbarLayoutHeight + ViewUtils.getStatusBarHeight(mRootView.context.resources)
        }

        loadingView?.requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (navigateItems != null) navigateItems!!.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val catalogList = ArrayList<CatalogItem>()
        if (navigateItems != null) {
            catalogList.addAll(navigateItems!!)
            outState.putParcelableArrayList(Catalogs, catalogList)
        }
        super.onSaveInstanceState(outState)
    }

    override fun updateChildItemFragment(
        catalogItem: CatalogItem,
        oldFragment: Fragment,
        sameId: Boolean
    ) {
        if (contentFragmentAdapter != null &&
            contentFragmentAdapter!!.list != null &&
            contentFragmentAdapter!!.list.contains(oldFragment)
        ) {
            val index = contentFragmentAdapter!!.list.indexOf(oldFragment) ?: -1
            val dataList = mDataList

            if (index > -1 && index < dataList.size) {
                dataList[index] = catalogItem
                if (mShowMenuData != null) {
                    if (index < mShowMenuData!!.size) {
                        if (mShowMenuData!![index] != null) {
                            mShowMenuData!![index].catname = catalogItem.catname

                            val titleView =
                                commonNavigator.getPagerTitleView(index) as SimplePagerTitleView?
                            titleView?.let {
                                it.text = catalogItem.catname
                            }

                            mEditColumnView?.updateChannelItem(catalogItem, index)
                            mCatalogItemContainer?.onPageScrolled(index, 0.0f, 0)
                        }
                    }
                }
            }

            if (!sameId) {
                if (!LBSChooseListener.getInstance().hadHandle) {
                    LBSChooseListener.getInstance().hadHandle = true

                    val fragment = AppModuleUtils.getViewContentFragment(
                        activity!!,
                        catalogItem
                    )

                    if (fragment != null) {
                        if (fragment is HqyNavFragment) {
                            fragment.navigateIndex = index
                            fragment.hadChoosed = true
                        }

                        contentFragmentAdapter?.setItem(index, fragment)
                        viewPager?.updateItemFragment(index, fragment)
                    }
                }
            }
        }
        else if (oldFragment.parentFragment != null && oldFragment.parentFragment is IHammerNavigate4LBS) {
            if (!sameId) {
                if (!LBSChooseListener.getInstance().hadHandle) {
                    LBSChooseListener.getInstance().hadHandle = true

                    val fragment = AppModuleUtils.getViewContentFragment(
                        activity!!,
                        catalogItem
                    )
                    if (fragment != null) {
                        (oldFragment.parentFragment as IHammerNavigate4LBS).replaceLBSFragment(
                            catalogItem,
                            oldFragment,
                            fragment
                        )
                    }
                }
            }
        }
    }

    override fun f5() {
        contentFragmentAdapter?.let { adapter ->
            viewPager?.let { pager ->
                if (adapter.count > 0 && pager.currentItem < adapter.count) {
                    adapter.getItem(pager.currentItem)?.let {
                        if (it is ToolBarActionF5OrTop) {
                            it.f5()
                        }
                    }
                }
            }
        }
    }

    override fun scrollToTop() {
        contentFragmentAdapter?.let { adapter ->
            viewPager?.let { pager ->
                if (adapter.count > 0 && pager.currentItem < adapter.count) {
                    adapter.getItem(pager.currentItem)?.let {
                        if (it is ToolBarActionF5OrTop) {
                            it.scrollToTop()
                        }
                    }
                }
            }
        }
    }

    override fun choosed() {
        isChoosed = true
        contentFragmentAdapter?.let { adapter ->
            viewPager?.let { pager ->
                if (adapter.count > 0 && pager.currentItem < adapter.count) {
                    adapter.getItem(pager.currentItem)?.let {
                        if (it is INaviateState) {
                            it.choosed()
                        }
                    }
                }
            }
        }
    }

    override fun unChosoed() {
        isChoosed = false
        contentFragmentAdapter?.let { adapter ->
            viewPager?.let { pager ->
                if (adapter.count > 0 && pager.currentItem < adapter.count) {
                    adapter.getItem(pager.currentItem)?.let {
                        if (it is INaviateState) {
                            it.unChosoed()
                        }
                    }
                }
            }
        }
    }

    var isRectTabStyle = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (isContainsShanshiping && hidden) {
            EventBus.getDefault().post(OnVideoPause())
        }


        contentFragmentAdapter?.let { adapter ->
            adapter.list?.forEachIndexed { index, fragment ->
                fragment?.let {
                    if (hidden) {
                        it.onHiddenChanged(hidden)
                    } else {
                        if (viewPager != null && index == viewPager!!.currentItem) {
                            it.onHiddenChanged(hidden)
                        } else {
                            it.onHiddenChanged(!hidden)
                        }
                    }
                }
            }
        }
    }

    var secondTabColors: Pair<Int, Int>? = null
    var lineColor = Color.WHITE
    var isDefaultColor = true
    var expand_Btn: ImageView? = null
    lateinit var mDataList: ArrayList<IAdapterTitle>
    lateinit var commonNavigator: CommonNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setTag(R.id.secondNavTag,this)
    }

    fun refreshColor() {
        if (commonNavigator == null) {
            return
        }
        val indicator = commonNavigator.pagerIndicator as LinePagerIndicatorX

        if (navigate?.second_navigate?.style == 2) {
            indicator.setColors(secondTabColors?.first)
        } else {
            indicator.setColors(lineColor)
        }
        for (i in 0 until commonNavigator?.adapter!!.count) {
            val titleView = commonNavigator.getPagerTitleView(i) as SimplePagerTitleView?
            titleView?.let {
                it.normalColor = secondTabColors?.first!!
                it.selectedColor = secondTabColors?.second!!
                if (viewPager != null && viewPager!!.currentItem == i) {
                    it.setTextColor(it.selectedColor)
                    indicator.onPageScrolled(
                        i,
                        indicator.positionOffset,
                        indicator.positionOffsetPixels
                    )
                    ViewUtils.searchTintContextHostActivity(context) is NavigateActivity
                } else {
                    it.setTextColor(it.normalColor)
                    (ViewUtils.searchTintContextHostActivity(context) as? NavigateActivity)?.let { activity ->
                        if (cpt26Map.size != 0){
                            activity.refreshNavBarColor(it.selectedColor)
                        }

                    }
                }
            }
        }
    }

    var cpt26Map: HashMap<Int, Fragment> = HashMap()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 119) {
            if (img_head != null) {
                val userInfo = UserInfo.getUserInfo(activity)
                val drawable: Drawable? = resources.getDrawable(R.mipmap.head_icon, null)
                GlideUtils.loadUrl(userInfo.avatar, img_head, null, drawable, false, true)
                refreshUserLevel()
            }
        }
    }


    protected open fun refreshUserLevel() {

        val userInfo = UserInfo.getUserInfo(requireActivity())

        if (!userInfo.isLogin) {
            userLevel?.visibility = View.GONE
            return
        }
        val savedLevel = MMKV.defaultMMKV().decodeInt("UserLevel", 0)
        userLevel?.let { showLevel(it, savedLevel) }
        DataInvokeUtil.getLanmeLorApi()
            .getMemberInfo(userInfo.userid, userInfo.token)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ t: JSONObject? ->
                Log.w("Appfac", "" + t)


                try {
                    val level = t!!.optJSONObject("data").optJSONObject("meta").optInt("userLevel", 0)
                    val saved = MMKV.defaultMMKV().encode("UserLevel", level)
                    Log.w("Appfac", saved.toString() + "  level:" + userLevel)
                    userLevel?.let { showLevel(it, level) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { throwable: Throwable ->
                Log.w("Appfac", "" + throwable.message)

            })
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAvatarURL(userEdit: UserEdit) {
        val avatarURL = userEdit.avatarURL
        if (avatarURL != null) {
            val drawable = resources.getDrawable(R.mipmap.head_icon)
            GlideUtils.loadUrl(avatarURL, img_head, null, drawable, false, true)
            refreshUserLevel()
        }
    }

    override fun onInterceptScroller(): Boolean {
        return false
    }
}
