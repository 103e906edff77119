/*
 * Builds the home screen's bottom navigation from the server-config navigate list, picks the home
 * tab, and wires each tab either as a launcher for another screen or as a checkable page switch.
 * Selecting a tab restyles the bottom bar from that tab's bottom_background. Pulling into the
 * second floor hides the bar, and finishing it shows the bar again. EventBus subscriptions track
 * the full-screen player, show a live popup, and re-check live-room bind status after login or a
 * bind event. The bind status is fetched from init, on login, and on the first resume after a
 * BindEvent, and overlapping requests are blocked by a flag.
 */
package com.fenralia.app.nav2

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.torvarex.project.shanshipin.bean.OnVideoPause
import com.torvarex.project.shanshipin.bean.OnVideoResume
import com.torvarex.project.shanshipin.bean.ScreenStatus
import com.fenralia.app.appfactory.activity.home.HomeActivityBase
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.appfactory.utils.UserAgreementUtils
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2
import com.fenralia.app.appfactory.view.ICustomRadioButton
import com.fenralia.app.asr.VoiceHelper
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils
import com.fenralia.app.fbnavsk.AppStyle21SecondFloorPullListener
import com.fenralia.app.fbnavsk.setFloorPullListener
import com.fenralia.app.model.ModuleItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.model.utils.WebViewUtils
import com.fenralia.app.newsmodule.activity.microlive.show.LiveShowActivity
import com.fenralia.app.newsmodule.bean.AddUserActivelogBean
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.BaseCmsResponse
import com.fenralia.app.newsmodule.utils.BaseRoomResponse
import com.fenralia.app.newsmodule.utils.LBSChooseListener
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.live.BindEvent
import com.fenralia.app.newsmodule.utils.live.LivePopupEvent
import com.fenralia.app.newsmodule.utils.live.LiveRoomBindStatus
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.NavigateHomeEvent
import com.fenralia.app.reslib.util.setMoAi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.ClickUtils
import com.fenralia.app.utils.LiveRoomKit
import com.fenralia.app.view.XSmartRefreshLayout
import com.politics.activity.NeedToAskingPoliticsActivity
import com.politics.activity.PoliticsObjectListActivity
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.coroutines.Job

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AppHome21Style : HomeActivityBase(), LBSChooseListener.LBSCityChoosed, NavigateHomeEvent,
    AppStyle21SecondFloorPullListener {
    /**
     * Position of the home tab in the navigates list. chooseHomePage sets it to the last entry
     * with is_home == 1, or 0 when none matches, and initDefaultStyle also sets it while building
     * the tabs.
     */
    var homeIndex = 0
    /**
     * Player reported by the latest ScreenStatus event. onKeyDown uses it so the back key can
     * leave full screen instead of leaving the activity.
     */
    private var mPlayer: VideoPlayer? = null

    /**
     * The hide height is the tab-button height plus the layout's measured height. For example, a
     * 50px button and an 1800px layout give 1850.
     */
    override fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout) {
        topLayerRefreshLayout.whenHideNavHeight =
            resources.getDimensionPixelOffset(com.ve.demo.R.dimen.home_table_btn_height) + topLayerRefreshLayout.measuredHeight
    }

    override fun init() {
        super.init()
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        var appConfig = AppConfig(this)
        // Runs only on the first launch. Autoplay is switched on and the first-start mark is
        // cleared, so later launches keep whatever the user chose.
        if (UserAgreementUtils.isFirstStartApp(this)) {
            appConfig.setAutoplay(true)
            appConfig.isSettedAutoPlay
            UserAgreementUtils.isNotFirstStartApp(this)
        }
        // Registration happens first, so a LoginEvent posted after this check is still delivered
        // to onLoginEvent.
        checkLiveRoomBindStatus()
    }

    override fun onHeaderMove(
        topLayerRefreshLayout: XSmartRefreshLayout,
        renderView: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        refreshHeadHeight: Int,
        maxTouchHeight: Int
    ) {
        val state = topLayerRefreshLayout.state
        // The bar hides only once the pull is released into the second level and has travelled
        // past a third of maxTouchHeight. For example, with maxTouchHeight 900 the offset must
        // exceed 300 (integer division). States other than these two leave visibility untouched.
        if (state == RefreshState.TwoLevelReleased && offset > maxTouchHeight / 3) {
            homeBottomDivider.visibility = View.GONE
            hinderView.visibility = View.GONE
            homeTableContainer.visibility = View.GONE
        } else if (state == RefreshState.TwoLevelFinish) {
            homeBottomDivider.visibility = View.VISIBLE
            hinderView.visibility = View.VISIBLE
            homeTableContainer.visibility = View.VISIBLE
        }
    }

    override fun chooseHomePage() {
        val navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates
        // Starts at 0, so with no is_home entry the first tab becomes home.
        var lastHomeIndex = 0
        navigates.forEachIndexed { index, navigate ->
            if (navigate.navigate.is_home == 1) {
                lastHomeIndex = index
            }
        }
        homeIndex = lastHomeIndex
        changeSelectedNavBg(homeIndex)
        (homeTableGuideGroup.getChildAt(homeIndex) as Checkable).apply {
            if (!this.isChecked) this.isChecked = true
        }

    }

    override fun initDefaultStyle() {
        setMoAi(this)
        window.decorView.fitsSystemWindows = fitSystemWindow
        val navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates
        // Each navigate becomes one module item, kept in the same order as the tab children. The
        // first icon URL fills the first and third image slots and the second fills the other two.
        // A missing icon gives null.
        navigates.forEach { navigate ->
            val size = navigate.icon.size
            val imgHistory: String? = if (size > 0) navigate.icon[0] else null
            val imgMe: String? = if (navigate.icon.size > 1) navigate.icon[1] else null
            val moduleItem = ModuleItem(
                navigate.name,
                imgHistory,
                imgMe,
                imgHistory,
                imgMe,
                navigate.category,
                navigate.isBigIco
            )
            moduleItem.navigate = navigate
            // The home tab also records its position in the intent extras. If several navigates
            // have is_home == 1, the last one wins.
            if (moduleItem.navigate.is_home == 1) {
                intent.putExtra("HOME_ARGS_2RD", true)
                homeIndex =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.indexOf(navigate)
                intent.putExtra(
                    "HOME_ARGS_BENXI_NAV_INDEX", homeIndex
                )
            }
            moduleItems.add(moduleItem)
        }
        // Tabs and fragments are built only after every navigate has been turned into a module
        // item.
        loadTabels()
        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates)
        LBSChooseListener.getInstance().addLBSChoosedListener(this)
        if (moduleItems.size > 0) {
            changeSelectedNavBg(homeIndex)
        }
    }

    /**
     * Called once per tab button. A null button only registers the second-floor pull listener.
     */
    override fun setRadionBtnListener(radioButtonX: View?, index: Int) {
        if (radioButtonX == null) {
            setFloorPullListener(this)
            return
        }
        // An index beyond the navigate list returns at once, without registering the pull listener
        // at the end.
        val navigate =
            if (index >= AppFactoryGlobalConfig.getAppServerConfigInfo(
                    this
                ).navigates.size
            ) return else AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates[index] as Navigate
        // The type is read from a String tag on the button. The non-default branches below replace
        // the normal check behaviour with a touch listener.
        val type: String = radioButtonX.getTag(com.fenralia.app.appfactory.R.id.tag_radio_ModuleItem_type) as String
        if ("31" == type) {
            // The listener returns true for every event, so the button never becomes checked.
            // Clearing isSelected on each event keeps it from looking selected, and the action
            // runs only on ACTION_UP.
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    val intent = Intent(this, BaoLiaoActivity::class.java)
                    try {
                        // An out-of-range index is caught here, and the screen then opens without
                        // a title.
                        val item = moduleItems?.get(index)
                        intent.putExtra("title", item?.name)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    intent.putExtra(
                        "catalogId",
                        (AppFactoryGlobalConfig.getAppServerConfigInfo(
                            this
                        ).navigates[index] as Navigate).id
                    )
                    startActivity(intent)
                }
                true
            }
        } else if ("25" == type) {
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    ClickUtils.delayClickable(radioButtonX)
                    var catalogItem = (AppModuleUtils.getNavigateArgs(navigate))
                    // A navigate without arguments falls back to an empty CatalogItem, so the jump
                    // always receives a catalog.
                    if (catalogItem == null) catalogItem = CatalogItem()
                    // The target URL is fixed and the title is empty. The navigate only supplies
                    // the catalog.
                    val item = ArticleItem().apply {
                        url =
                            "https://shop.example/v2/showcase/homepage?alias=example"
                        title = ""
                    }
                    NewsItemClickUtils.jump2YouZan(this, item, catalogItem)
                }
                true
            }
        } else if ("40" == type) {
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    NeedToAskingPoliticsActivity.startActivity(
                        this,
                        navigate.name,
                        navigate.name,
                        navigate.id,
                        true,
                        AppModuleUtils.getNavigateArgs(navigate)
                    )
                }
                true
            }
        } else if ("43" == type) {
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    // When is_select_politics_spider is 1, the user picks the target first.
                    // Otherwise the asking screen opens with a null object.
                    if (navigate.is_select_politics_spider == 1) {
                        PoliticsObjectListActivity.startChoosePoliticsObject(
                            this,
                            AppModuleUtils.getNavigateArgs(navigate),
                            true
                        )
                    } else {
                        NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(
                            this,
                            null,
                            AppModuleUtils.getNavigateArgs(navigate)
                        )
                    }
                }
                true
            }
        }else if ("44" == type) {
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    val intent = Intent(this, VoiceHelper::class.java)
                    // The tab's normal icon URL is passed to the voice screen under the
                    // ATTACH_DATA action string used as the extra key.
                    intent.putExtra("android.intent.action.ATTACH_DATA", moduleItems[index].imgNormalUrl)
                    startActivity(intent)
                }
                true
            }
        } else {
            // All remaining types are ordinary page tabs that switch fragments when checked.
            val scrollRangeChangeListener = ScrollRangeChangeListener(radioButtonX)
            if (radioButtonX is ICustomRadioButton) {
                val customRadioBtn = radioButtonX as ICustomRadioButton
                // A tab that is already checked when wired gets its back-to-top scroll set up now.
                // The setup is posted so it runs after the button has been laid out.
                if (customRadioBtn.isChecked && moduleItems[index].navigate.is_back_top) {
                    radioButtonX.post {
                        initBottomNavScroll(
                            radioButtonX,
                            index,
                            scrollRangeChangeListener
                        )
                    }
                }
                // On check, any playing video is closed, the page and bar background switch to
                // this tab, and the back-to-top scroll is re-armed. On uncheck, the button's click
                // listener is cleared.
                customRadioBtn.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        MultiUtils.sendClosePlayerBrode(this)
                        onPageSelected(index)
                        changeSelectedNavBg(index)
                        if (moduleItems[index].navigate.is_back_top) radioButtonX.post {
                            initBottomNavScroll(
                                radioButtonX,
                                index,
                                scrollRangeChangeListener
                            )
                        }
                    } else {
                        radioButtonX.setOnClickListener(null)
                    }
                }
            }
        }
        // Every in-range tab, launcher or page, registers this activity as the second-floor pull
        // listener.
        setFloorPullListener(this)
    }

    /**
     * 改变底部Table选中的背景
     */
    private fun changeSelectedNavBg(index: Int) {
        // An index past the module items is ignored. A tab whose bottom_background is null leaves
        // the bar unchanged.
        if (index >= moduleItems.size) return
        val navBackground = moduleItems[index].navigate.bottom_background
        navBackground?.run {
            // Type "1" means a solid colour and any other type means a skin image. For example,
            // "#FF0000" makes the bar red and sets each circle title background to red.
            if ("1" == this.type) {
                // The skin image is hidden before the colour is parsed. A colour that fails to
                // parse therefore still removes the image.
                skinFooterImage.visibility = View.GONE
                try {
                    val bgColor = Color.parseColor(this.color)
                    hinderView.setBackgroundColor(bgColor)
                    homeTableGuideGroup.children.forEachIndexed { _: Int, view: View ->
                        if (view is HomeNavigateLinearV2) {
                            view.setCircleTitleBgColor(bgColor, false)
                        }
                    }
                } catch (e: Exception) {
                    // an unparsable color leaves the bar as it is
                }
            } else {
                // In image mode the bar behind the skin becomes transparent, and the circle titles
                // are set to white.
                skinFooterImage.visibility = View.VISIBLE
                skinFooterImage.load(this.img)
                hinderView.setBackgroundColor(Color.TRANSPARENT)
                homeTableGuideGroup.children.forEachIndexed { _: Int, view: View ->
                    if (view is HomeNavigateLinearV2) {
                        view.setCircleTitleBgColor(Color.WHITE, true)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScreenStatus(screenStatus: ScreenStatus) {
        mPlayer = screenStatus.mPlayer
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // With a full-screen player, the first back press only leaves full screen and is consumed.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPlayer?.apply {
                if (this.isFull) {
                    this.setFullScreen(false)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        updateTableFrameStyleLBSItem(catalogItem, old, sameId)
    }

    override fun onDestroy() {
        // Removes the city listener that initDefaultStyle added.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        // Players are told to pause before the activity itself pauses.
        EventBus.getDefault().post(OnVideoPause())
        super.onPause()
    }

    override fun onResume() {
        EventBus.getDefault().post(OnVideoResume())
        super.onResume()
        // The activity log is sent on every resume. The bind status is re-fetched only once after
        // a BindEvent has set the flag.
        addUserActivelog()
        if (refreshBindStatus) {
            refreshBindStatus = false
            getLiveBindStatus()
        }
    }

    /**
     * Holds the subscriptions from addUserActivelog so they end in finish.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun finish() {
        super.finish()
        // Once the container is disposed, any subscription added to it later is disposed at once.
        mCompositeDisposable.dispose()
    }

    fun addUserActivelog() {
        val userInfo = UserInfo.getUserInfo(this)
        // Sends nothing for a logged-out user. A null user id is sent as an empty string, and the
        // tenant id goes both in the params and as its own argument.
        if (userInfo.isLogin) {
            val params: MutableMap<String, String> = HashMap()
            val tenantId = getString(com.ve.demo.R.string.tenantid)
            params["uid"] = userInfo.userid ?: ""
            params["tenantid"] = tenantId
            MemberApi.getApi().addUserActivelog(params, tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AddUserActivelogBean> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    // Neither the response nor the error changes any state here.
                    override fun onNext(search: AddUserActivelogBean) {
                        if (!isFinishing && isDestroyed) {
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isFinishing && isDestroyed) {
                        }
                    }

                    override fun onComplete() {}
                })
        }
    }

    private var popupWindow: PopupWindow? = null

    private var livePopupJob: Job? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startLivePopupTask(obj: LivePopupEvent) {
        // A LivePopupEvent that arrives while a popup is showing is dropped.
        if (popupWindow?.isShowing == true) return
        showLivePopup(obj.articleId)

    }

    private fun showLivePopup(articleId: String?) {
        // Any earlier popup is dismissed before a new one replaces the reference.
        popupWindow?.dismiss()
        val contentView = LayoutInflater.from(this)
            .inflate(com.google.android.answer.R.layout.layout_pop_live, null)
        // The popup fills the screen and takes focus. The transparent background and outside-touch
        // flag let a touch outside its content dismiss it.
        popupWindow = PopupWindow(
            contentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT, true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dismiss listener is set before the popup is shown. Every dismissal path,
            // including close, content tap and outside touch, therefore restores full window
            // alpha.
            setOnDismissListener {
                setWindowAlpha(1.0f)
            }
            showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            // Dims the activity window to half opacity while the popup is up.
            setWindowAlpha(0.5f)
            contentView.findViewById<ImageView>(com.google.android.answer.R.id.ivClose)
                .setOnClickListener {
                    popupWindow?.dismiss()
                }
            contentView.findViewById<View>(com.google.android.answer.R.id.ivContent).setOnClickListener {
                popupWindow?.dismiss()
                // Tapping the content opens the live show for the event's article id.
                startActivity(LiveShowActivity::class.java) {
                    putExtra("ARTICLE_ID", articleId)
                }
            }
        }
    }

    private fun setWindowAlpha(alpha: Float) {
        val lp = window.attributes
        lp.alpha = alpha
        // The changed attributes must be assigned back to the window for the new alpha to apply.
        window.attributes = lp
    }

    /**
     * isRequesting blocks a second bind-status request while one is in flight. refreshBindStatus
     * is set by a BindEvent and consumed on the next onResume.
     */
    private var isRequesting = false
    private var refreshBindStatus = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(e: LoginEvent) {
        checkLiveRoomBindStatus()
    }

    private fun checkLiveRoomBindStatus() {
        // Only a logged-in user can have a bind status. Logging out clears what LiveRoomKit holds.
        if (UserInfo.isLogin(this)) { //已经登录获取绑定网红业务
            getLiveBindStatus()
        } else {
            LiveRoomKit.clear()
        }
    }

    @SuppressLint("CheckResult")
    private fun getLiveBindStatus() {
        if (isRequesting) return
        isRequesting = true
        val obj = JSONObject()
        // The request body carries the user's mobile number as JSON, and the app key and sign come
        // from LiveRoomKit.
        obj.put("mobile", UserInfo.getUserInfo(this).mobile)
        SpiderCmsApi.getSpiderCmsApi(this)
            .getLiveBindStatus(
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), obj.toString()),
                LiveRoomKit.optAppKey(),
                LiveRoomKit.optSign(),
                getString(com.ve.demo.R.string.tenantid)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // The flag is reset on success and on error alike, so a failed request does not
                // block later ones.
                isRequesting = false
            }
            .subscribe({ response: BaseRoomResponse<BaseCmsResponse<LiveRoomBindStatus>> ->
                LiveRoomKit.update(response.data?.data?.isBound == true)
            }, {
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindEvent(e: BindEvent) {
        // Sets the flag so that returning from the bind page re-fetches the bind status in
        // onResume.
        refreshBindStatus = true
        // The scan result is appended to the configured bind URL as it is.
        openUrl(
            "",
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.hhkpBindShopurl + "?scanResult=" + e.result,
        )
    }

    /**
     * Wraps the URL in a type-4, non-link article with comments off. The open call gets an empty
     * catalog and a fresh intent.
     */
    private fun openUrl(title: String, webUrl: String) {
        val item = ArticleItem()
        item.isComment = "0"
        item.content = "APPTAG"
        item.setLinkNews(false)
        item.type = 4
        item.url = webUrl
        item.title = title
        // Whether the page needs a token is decided from the URL itself.
        val needTokenTag = WebViewUtils.getNeedTokenTag(item.url)
        NewsItemClickUtils.OpenItemNewsHandle(
            this,
            item.type,
            item,
            CatalogItem(),
            Intent(),
            needTokenTag,
            false,
            true
        )
    }

}
