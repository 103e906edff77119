/*
 * Provides an abstract base fragment for navigation pages. It reads a Navigate from saved state or
 * fragment arguments, inflates a top-level or second-level shell layout, optionally inflates a
 * toolbar, inflates the subclass content layout into a stub, and then pads or offsets that content
 * so it sits below the status bar and toolbar. The toolbar height is 0 until layout, so content
 * padding and the top background height are recomputed in one-shot pre-draw listeners. A bit set
 * of scroller flags is shared with listeners through an inner observable, which pushes the whole
 * set on each change and on registration. EventBus is registered in onCreateView and unregistered
 * in onDestroy, and choosed, unChosoed, lifecycle and visibility callbacks all keep isCanPlayVideo
 * in step.
 */
package com.fenralia.app.nav2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.database.Observable
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fenralia.app.admode.IAdResults
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.interactsdk.utils.InteractTAG
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.eventbus.utils.NavigateAdUtils
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.interfaces.IInteractTrigger
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.scroller.IScrollerRangeChangeObserver
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The main-looper Handler uses this fragment as its callback. The scroller hooks and handleMessage
 * default to doing nothing, for subclasses to override.
 */
abstract class HqyNavFragment : BaseFragment(), INaviateState,
    Handler.Callback, IListItemScroller, IScrollerRangeChangeObserver {

    /**
     * Bundle key under which saveInstanceArguments is written in onSaveInstanceState and read back
     * in onCreate.
     */
    @JvmField
    val SaveArgs = "SaveArgs"
    /**
     * Bit set of scroller flags. Every change goes through the helpers below so that registered
     * listeners are notified.
     */
    private var scrollerFlags = 0
    /**
     * Survives recreation via the SaveArgs round trip. Nothing in this class fills it, so it is
     * only persisted when something else sets it.
     */
    @JvmField
    var saveInstanceArguments: Bundle? = null
    open var navigate: Navigate? = null
    /**
     * True when the Navigate asks for a top bar (is_top_bar > 0) and its category is not "13".
     * Decided in onCreateView.
     */
    var showToolBar = false
    /**
     * Inverse of showToolBar once a Navigate is present. When set, the toolbar is inflated but
     * hidden, and content gets a status-bar top margin instead of padding.
     */
    var when_toolbar_noshow = false
    /**
     * The subclass content view inflated from getLayoutResID(). It receives the toolbar padding or
     * the status-bar margin.
     */
    var realyContentView: ViewGroup? = null
    var toolbar: HqySbToolBar? = null
    var toolBarBgContainer: ViewGroup? = null
    /**
     * Set by choosed and cleared by unChosoed. Here it is only read for logging.
     */
    @JvmField
    var hadChoosed = false
    /**
     * Created lazily by initFloatWin and dropped by hideFloatWin, so a later initFloatWin builds a
     * fresh one.
     */
    @JvmField
    var floatButtonGroup: FloatButtonGroup? = null

    /**
     * Bound to the main looper, so delayed runnables posted by choosed and showAdDialog run on the
     * UI thread.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper(), this)

    /**
     * True after onResume, choosed, or onHiddenChanged(false). False after onPause, unChosoed, a
     * hint of not visible, or hidden.
     */
    @JvmField
    var isCanPlayVideo = true

    /**
     * Replaces the whole flag set with f, since and-ing with 0 clears every bit first. Listeners
     * are notified only if the value changed; for example, flags 0b101 set to 0b010 become 0b010.
     */
    protected fun setScrollerFlag(f: Int) {
        if (scrollerFlags == f) return
        scrollerFlags = scrollerFlags and 0
        scrollerFlags = scrollerFlags or f
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * Ors f into the set. This is skipped only when f shares a bit with the set, because
     * hasScrollerFlag tests any overlap, not all bits.
     */
    protected fun addScrollerFlag(f: Int) {
        if (hasScrollerFlag(f)) return
        scrollerFlags = scrollerFlags or f
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * Clears the bits of f and notifies only when at least one of them was set. For example, 0b110
     * with f = 0b010 becomes 0b100.
     */
    protected fun removeScrollerFlag(f: Int) {
        val localIntegerSetOld = scrollerFlags
        val localIntegerSetNew = localIntegerSetOld and f.inv()
        if (localIntegerSetNew == localIntegerSetOld) {
            return
        }
        scrollerFlags = localIntegerSetNew
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * True if any bit of f is set, so a multi-bit f matches on partial overlap.
     */
    protected fun hasScrollerFlag(f: Int): Boolean {
        return scrollerFlags and f != 0
    }

    override fun handleScroller(): Boolean {
        return false
    }

    /**
     * Logs construction with the concrete subclass name.
     */
    init {
        Log.w(TAG, this.javaClass.simpleName + "init")
    }


    /**
     * Restores the bundle that onSaveInstanceState stored under SaveArgs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            saveInstanceArguments = savedInstanceState.getBundle(SaveArgs)
    }

    /**
     * Height of the toolbar container, or 0 when the toolbar or its container is missing. It also
     * reads 0 before the first layout pass, which is why the callers defer work to pre-draw.
     */
    val toolbarLayoutHeight: Int
        get() {
            if (toolbar == null) {
                Log.d(TAG, "toolbar is null ")
                return 0
            }
            if (toolbar!!.container == null) {
                Log.d(TAG, "toolbar container is null ")
                return 0
            }

            return toolbar?.container?.height!!
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags the root with this fragment under topLevelNav, so code holding only the view can
        // find its owning navigation fragment.
        view.setTag(R.id.topLevelNav, this)
        // The description combines navigateIndex, the class name and the current time. This keeps
        // each instance's root distinguishable.
        getView()?.contentDescription =
            "index:" + navigateIndex + "+  " + this.javaClass.simpleName + Calendar.getInstance().time
        // The root is transparent under an ISecondFragment root and opaque white
        // otherwise.
        if (rootFragment is ISecondFragment) {
            mRootView?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            mRootView?.setBackgroundColor(Color.WHITE)
        }
        // The top background image must be found before resetTopBackGroundHeight, which sizes and
        // fills it.
        top_back_ground = view.findViewById(R.id.top_back_ground)
        resetTopBackGroundHeight()
        // 不显示 toolbar 时，内容区向下让出状态栏高度
        if (when_toolbar_noshow && needSetRealContentMargin()) {
            realyContentView?.let {
                it.setBackgroundColor(Color.WHITE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val statusBarHeight = ViewUtils.getStatusBarHeight(view.context.resources)
                    // The margin is applied only when the content's layout params support margins.
                    // Otherwise the content is left where it is.
                    val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                    if (params != null) {
                        params.topMargin = statusBarHeight
                        it.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * The shell layout depends on the Navigate found in the creation bundle. The toolbar must be
     * inflated before the content, because the content padding reads the toolbar height.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Guarded because onCreateView can run again on the same instance when the view is
        // recreated, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Saved state takes priority over the fragment arguments. If both are null, createBundle
        // keeps its earlier value.
        if (savedInstanceState != null) {
            createBundle = savedInstanceState
        } else if (fragmentArguments != null) {
            createBundle = fragmentArguments
        }

        // The Navigate is read under "navigate". A missing or wrongly typed value yields null,
        // which selects the second-level layout and skips the toolbar.
        navigate = createBundle?.getSerializable("navigate") as? Navigate

        var layoutId = R.layout._newnavbasefragment_secondlevel

        //  when_toolbar_noshow 为 true 则显示空白条
        if (navigate != null) {
            // For example, is_top_bar = 1 with category "5" shows the toolbar. Category "13"
            // always hides it, whatever is_top_bar says.
            showToolBar = navigate!!.is_top_bar > 0
            if("13"==navigate?.category)
            {
                showToolBar=false
            }
            when_toolbar_noshow = !showToolBar
            layoutId = R.layout._newnavbasefragment_toplevel
        }

        mRootView = inflater.inflate(layoutId, null) as ViewGroup


        // With a Navigate present, exactly one of these two flags is true, so the toolbar stub is
        // always inflated. Without a Navigate, both flags are false and no toolbar exists.
        if (showToolBar || when_toolbar_noshow) {
            val stub = mRootView.findViewById<ViewStub>(R.id.toolbarStub)
            stub?.inflate()

            // The toolbar is looked up after inflation, because the stub's own id no longer
            // resolves once it has been replaced.
            toolbar = mRootView.findViewById(R.id.mediacloudapp_toolbar)

            // 由于toolbar被inflate出来，需要等待其layout后，才能取到其高度，
            // 如果不处理，无法修改contentView的paddingTop，导致其被titlebar遮住
            // 增加绘制前监听，当toolbar layout后，再次修改一次contentView的paddingTop
            if (toolbarLayoutHeight == 0 && showToolBar)
                toolbar?.viewTreeObserver?.addOnPreDrawListener(object : android.view.ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()

                        resetTopBackGroundHeight()
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })

            // After inflation, ViewStub.setVisibility forwards to the inflated view, so this hides
            // the toolbar that was just created.
            if (!showToolBar && stub != null) {
                stub.visibility = View.GONE
            }

            if (navigate != null) {
                // The last argument equals showToolBar, so the toolbar knows whether it is
                // actually displayed.
                toolbar?.update(navigate!!, this, !when_toolbar_noshow)

                Log.d(TAG, "MMP toolbarLayoutHeight " + toolbarLayoutHeight)
            }
        }

        // Category "13" and a matching navigate name both hide the toolbar background container
        // and the toolbar itself, on top of the earlier flags.
        if ("13" == navigate?.category) {
            toolBarBgContainer = mRootView.findViewById<ViewGroup>(R.id.toolBarBgContainer)
            toolBarBgContainer?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }
        if ("拍客" == navigate?.getName()) {
            toolBarBgContainer = mRootView.findViewById<ViewGroup>(R.id.toolBarBgContainer)
            toolBarBgContainer?.visibility = View.GONE
            toolbar?.visibility = View.GONE
        }

        // The content stub is filled with the subclass layout, and its root must be a ViewGroup
        // for realyContentView to be set.
        val viewStub = mRootView.findViewById<ViewStub>(R.id.navigateContentView)
        viewStub.setLayoutResource(getLayoutResID())
        val inflate = viewStub.inflate() as? ViewGroup
        realyContentView = inflate
        // The content background is made transparent so that the shell's root color and the top
        // background show through.
        realyContentView?.setBackgroundColor(0)

        // Applied now in case the toolbar height is already known. Otherwise the pre-draw
        // listeners registered above apply it later.
        if (showToolBar) {
            setRelayContentViewPadding()
        }


        return mRootView
    }

    /**
     * 设置内容区 padding
     */
    @SuppressLint("NewApi")
    protected open fun setRelayContentViewPadding() {
        // Sets the content top padding to status bar plus toolbar container height on API 19 and
        // above, or to the container height alone below that. For example, 72 + 144 gives 216 px.
        // When the height is still 0, it re-runs itself once on the next pre-draw.
        if (realyContentView != null) {
            realyContentView?.setBackgroundColor(0)

            if (toolbarLayoutHeight == 0 && showToolBar)
                toolbar?.viewTreeObserver?.addOnPreDrawListener(object : android.view.ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            if (showToolBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
                    val statusBarHeight: Int = ViewUtils.getStatusBarHeight(realyContentView!!.getContext().getResources())
                    realyContentView?.setPaddingRelative(
                        realyContentView?.paddingStart?: 0,
                        statusBarHeight + toolbar?.container!!.height,
                        realyContentView?.paddingEnd?:0,
                        realyContentView?.paddingBottom?:0
                    )
                    Log.d(
                        TAG, "SecondNav 2左："+(realyContentView?.paddingStart?:0)+" 上:"+(realyContentView?.paddingTop?:0)+" 右:"+(realyContentView?.paddingEnd?:0)+" 下"+(realyContentView?.paddingBottom?:0)+"  toolbarLayoutHeight: "+toolbarLayoutHeight);
                } else {
                    realyContentView?.setPaddingRelative(
                        realyContentView?.paddingStart?:0,
                        toolbar?.container!!.height,
                        realyContentView?.paddingEnd?:0,
                        realyContentView?.paddingBottom?:0
                    )
                    Log.d(
                        TAG, "SecondNav 1左："+(realyContentView?.paddingStart?:0)+" 上:"+(realyContentView?.paddingTop?:0)+" 右:"+(realyContentView?.paddingEnd?:0)+" 下"+(realyContentView?.paddingBottom?:0));

                }
            }
        }
    }

    /**
     * Creates the float button group on first use, attaches it once to the root, and forwards data
     * on every call. Calls with no live activity are ignored.
     */
    protected fun initFloatWin(data: JSONObject?) {

        if (activity == null || activity?.isDestroyed ?: false)
            return

        if (floatButtonGroup == null) {
            floatButtonGroup = FloatButtonGroup(activity as Context)
        }

        // The group is attached only when it has no parent, so repeated calls do not add it twice.
        if (floatButtonGroup?.parent == null) {
            val margin = activity!!.resources.getDimensionPixelSize(R.dimen.dime_twenty)
            val groupHeight = activity!!.resources.getDimensionPixelSize(R.dimen.dime_60)
            val real_height = activity!!.resources.getDimensionPixelSize(R.dimen.dimen50)
            val def = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                groupHeight
            )
            def.alignWithParent = true
            def.addRule(RelativeLayout.ALIGN_PARENT_END)
            def.marginEnd = margin
            def.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The group sits at the end and bottom, raised above the bottom edge by dimen50 plus
            // dime_twenty.
            def.bottomMargin = real_height+margin

            mRootView.addView(floatButtonGroup)
            // The layout params are assigned after addView and replace those the root assigned
            // while adding the view.
            floatButtonGroup?.layoutParams = def
        }

        floatButtonGroup?.setData(data)
    }

    /**
     * Acts only on an attached group. The group is detached, cleared and nulled, so haveFloat
     * turns false and initFloatWin starts over.
     */
    fun hideFloatWin(){
        if(floatButtonGroup?.parent!=null){
            (floatButtonGroup?.parent as ViewGroup).removeView(floatButtonGroup)
            floatButtonGroup?.clear()
            floatButtonGroup = null
        }
    }

    fun setFloatWinVisible(visibility:Int){
        floatButtonGroup?.visibility = visibility
    }

    /**
     * False when no group exists or when the group holds no component item.
     */
    fun haveFloat():Boolean{
        return floatButtonGroup?.componentItem != null
    }

    /**
     * Pairs with the registration in onCreateView, so events keep arriving while only the view is
     * destroyed and recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Detaches the root from its parent before the base class tears down the view.
     */
    override fun onDestroyView() {
        if (mRootView?.getParent() != null) {
            (mRootView?.getParent() as ViewGroup?)!!.removeView(mRootView)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (saveInstanceArguments != null) outState.putBundle(SaveArgs, saveInstanceArguments)
        super.onSaveInstanceState(outState)
    }


    /**
     * Marks this page as the selected tab. If its catalog carries an ad position id above 0, it
     * records a nav key and requests ad data. It then schedules the ambush trigger.
     */
    override fun choosed() {
        hadChoosed = true
        isCanPlayVideo = true
        val arguments = fragmentArguments
        val catalog = arguments.getParcelable<CatalogItem>("catalog")

        if (catalog != null && catalog.getAfpAdCatalog() != null && catalog.getAfpAdCatalog().getPosition_id() > 0) {
            // The key is the catalog id followed by the position id; for example, id "12" with
            // position 3 gives "123". showAdDialog rebuilds the same key to match results.
            val current = catalog.id + catalog.getAfpAdCatalog().getPosition_id()
            NavigateAdUtils.getInstance().setCurrentNav(current)
            NavigateAdUtils.getInstance().getAfpData(catalog, current)
            Log.w(TAG, "choosed:$catalog")
        }

        // True only for a non-null, non-empty ambush list.
        val needTriggerAmbush = !(catalog?.getAmbushArrayList()==null
                || catalog.getAmbushArrayList().size<=0)

        Log.w(InteractTAG.TAG, "triggerAmbushAction")

        // The last interaction action is cleared right away, then cleared again after the delay,
        // in case another page set one in between.
        if(activity!=null&&activity is IInteractTrigger){
            val mIInteractTrigger = activity as IInteractTrigger?
            mIInteractTrigger?.clearLastAction()
        }

        // After 500 ms the activity is checked again, because the fragment may have detached
        // during the delay.
        handler?.postDelayed({
            if (activity != null && activity is IInteractTrigger) {
                val mIInteractTrigger = activity as IInteractTrigger?

                mIInteractTrigger?.clearLastAction()

                if (needTriggerAmbush) {
                    mIInteractTrigger?.triggerAmbushAction(fragmentArguments)
                }
            }

        }, 500)

    }

    /**
     * On any login event delivered on the main thread, the toolbar integral is cleared if the user
     * is no longer logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandlea(mLoginEvent: LoginEvent) {
        if(activity==null){
            return
        }
        if (!UserInfo.isLogin(activity as Context)) {
            toolbar?.clearnIntegral()
        }

    }

    /**
     * Re-enables video and refreshes the toolbar integral each time the page resumes.
     */
    override fun onResume() {
        isCanPlayVideo = true
        Log.e("wywwy","onResume-isCanPlayVideo:"+isCanPlayVideo+"-hadChoosed:"+hadChoosed)
        super.onResume()
        toolbar?.getIntegral()

    }

    override fun unChosoed() {
        Log.w(TAG, "unChosoed")
        hadChoosed = false
        isCanPlayVideo = false
    }


    /**
     * Sticky, so the last posted ad result is delivered as soon as this fragment registers. A
     * dialog is shown only when this fragment's key is the current nav, matches the result type,
     * has not been shown yet, and has at least one ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun showAdDialog(result: AfpCatalogEventResult) {

        try {
            val catalog = fragmentArguments.getParcelable<CatalogItem>("catalog")


            // A missing catalog or ad catalog throws here and ends in the catch block, so no
            // dialog is shown.
            val catalogId = catalog!!.id + catalog!!.getAfpAdCatalog().getPosition_id()

            val current: String = NavigateAdUtils.getInstance().getCurrent()
            val flag = (result.getData() as IAdResults).getAdResults() != null && (result.getData() as IAdResults).getAdResults().size > 0
            if (catalogId == current && current == result.getType() && !NavigateAdUtils.getInstance().hasShowed(current) && flag) {

                val runnable = Runnable({
                    // Rechecked inside the runnable, because a delayed run may find no activity.
                    // In that case it quietly does nothing.
                    val act = activity ?: return@Runnable
                    NavigateAdUtils.getInstance().showAdDialog(act as Activity, result)
                    // The key is recorded only after the dialog is shown, which stops the same
                    // sticky result from showing it twice.
                    NavigateAdUtils.getInstance().addShowedNav(current)
                })
                if (activity != null) {
                    runnable?.run()
                } else {
                    handler?.postDelayed(runnable, 500)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Gives any view a top padding of status bar height plus top_action_bar_height on API 19 and
     * above, or the dimension alone below that.
     */
    fun appfacFit(it: View) {
        val topMenuLoginBtnPadding: Int = it.getContext().getResources()
            .getDimensionPixelOffset(R.dimen.top_action_bar_height)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            val statusBarHeight: Int = ViewUtils.getStatusBarHeight(it.getContext().getResources())
            it.setPaddingRelative(
                it.getPaddingStart(),
                statusBarHeight + topMenuLoginBtnPadding,
                it.getPaddingEnd(),
                it.getPaddingBottom()
            )
        } else {
            it.setPaddingRelative(
                it.getPaddingStart(),
                topMenuLoginBtnPadding,
                it.getPaddingEnd(),
                it.getPaddingBottom()
            )
        }
    }

    /**
     * Returning false leaves messages to the Handler's own handling. Subclasses override this to
     * react to posted messages.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Routes through handleScroller, so subclasses change only that hook.
     */
    override fun dispatchScroller(): Boolean {
        return handleScroller()
    }

    @JvmField
    val scrollRangeChangeObservable: ScrollRangeChangeObservable =
        ScrollRangeChangeObservable()

    /**
     * A null listener throws instead of being ignored. A new listener immediately receives the
     * current flags, so it starts in sync without waiting for a change.
     */
    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        if (listener == null) throw  RuntimeException("not allow register a null object into ScrollRangeChangeObservable")
        scrollRangeChangeObservable.registerObserver(listener)
        listener.onScrollRangeChange(scrollerFlags)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        scrollRangeChangeObservable.unregisterObserver(listener)
    }

    /**
     * Inner class so that notifications read the outer scrollerFlags. Each listener receives the
     * full set, not just the changed bits.
     */
    inner class ScrollRangeChangeObservable : Observable<IScrollerRangeChangeListener>() {
        fun notifyScrollRangeChange() {
            for (listener in mObservers) {
                listener.onScrollRangeChange(scrollerFlags)
            }
        }

        /**
         * The overrides here skip null and absent or duplicate observers, where
         * android.database.Observable itself would throw.
         */
        override fun unregisterObserver(observer: IScrollerRangeChangeListener?) {
            if (observer != null && mObservers.contains(observer)) {
                super.unregisterObserver(observer)
            }
        }

        override fun registerObserver(observer: IScrollerRangeChangeListener?) {
            if (observer != null && !mObservers.contains(observer)) {
                super.registerObserver(observer)
            }
        }
    }

    /**
     * True only when the first component's widget equals 999926. A null or empty list gives false.
     */
    protected fun needRemoveSelfBanner(components: List<ComponentItem>?): Boolean {
        return if (components == null || components.isEmpty()) {
            false
        } else {
            val item = components[0]
            item != null && item.widget == 999926
        }
    }

    /**
     * 设置下拉刷新区域的背景色和文字颜色
     */
    open fun setRefreshLayoutColor(refreshLayout: XSmartRefreshLayout?, navigate: Navigate?) {
        // Picks the refresh header background from the navigate settings and the hosting fragment.
        // Text is white on any background other than white, and black on white. Special effects 1
        // and 2 leave the layout untouched.
        if (refreshLayout == null || navigate == null) return
        if (navigate.special_effect == 1 || navigate.special_effect == 2) return
        var color = Color.BLACK
        var backgroundColor = Color.WHITE
        var isFirst = false
        // Hosts are matched by simple class name strings, so renaming those classes changes which
        // branch runs.
        if (this.rootFragment.javaClass.simpleName == "SecondNav"
            || this.rootFragment.javaClass.simpleName == "NestedNav"
        ) {
            if ("HammerNavigateSub" == parentFragment?.javaClass?.simpleName) {
                try {
                    if (!TextUtils.isEmpty(navigate.three_navigate?.background_color)) backgroundColor =
                        Color.parseColor(navigate.three_navigate?.background_color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Treated as first only when its fragment manager holds exactly one fragment.
                isFirst = fragmentManager?.fragments?.size == 1

                try {
                    if (secondNavOnToolBar(navigate)) {
                        if (navigate.top_background?.type == "1") {
                            try {
                                if (!TextUtils.isEmpty(navigate.top_background?.color)) backgroundColor =
                                    Color.parseColor(navigate.top_background?.color)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (navigate.second_navigate != null && navigate.second_navigate.style == 1) {
                        // Navigation background type 1 uses the app main color. Otherwise a
                        // non-empty color string is parsed.
                        if (navigate.second_navigate.navigate_show_backgroud.type == 1) {
                            backgroundColor = AppFactoryGlobalConfig.getAppServerConfigInfo(
                                refreshLayout.context
                            ).mainColor
                        } else if (!TextUtils.isEmpty(
                                navigate.second_navigate.navigate_show_backgroud?.color
                            )
                        ) {
                            backgroundColor = Color.parseColor(
                                navigate.second_navigate.navigate_show_backgroud?.color
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Other roots take the top background color only for type "1", and always count as
            // first.
            if (navigate.top_background?.type == "1") {
                try {
                    if (!TextUtils.isEmpty(navigate.top_background?.color)) backgroundColor =
                        Color.parseColor(navigate.top_background?.color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            isFirst = true
        }
        // A first page inside the activity matched by name prefers the custom detail color when it
        // starts with "#", and falls back to the main color.
        if (isFirst) {
            if (activity?.javaClass?.simpleName == "NavigateActivity"
            ) {
                // 如果有自定义详情页导航栏背景色
                val customDetailNavigateBgColor =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(activity as Context)
                        .customDetailNavigateBgColor
                if (customDetailNavigateBgColor != null && customDetailNavigateBgColor.startsWith(
                        "#"
                    )
                ) {
                    backgroundColor = Color.parseColor(customDetailNavigateBgColor)
                } else {
                    backgroundColor =
                        AppFactoryGlobalConfig.getAppServerConfigInfo(activity as Context).mainColor
                }
            }
        }
        // For example, a top background of "#FF0000" gives red with white text. An unparsable
        // color is caught and leaves white with black text.
        if (backgroundColor != Color.WHITE) color = Color.WHITE
        refreshLayout.setFooterMaxDragRate(1f)
        refreshLayout.setBackgroundColor(backgroundColor)
        refreshLayout.setHeaderBackgroundColor(backgroundColor)
        refreshLayout.setHeaderTextColor(color)
    }

    /**
     * Same test as needRemoveSelfBanner, but for widget 999931 on the first component.
     */
    fun needAddComponent31(components: List<ComponentItem>?): Boolean {
        return if (components == null || components.isEmpty()) {
            false
        } else {
            val item = components[0]
            item != null && item.widget == 999931
        }
    }

    /**
     * Same test again, for widget 999936.
     */
    fun needAddComponent36(components: List<ComponentItem>?): Boolean {
        return if (components == null || components.isEmpty()) {
            false
        } else {
            val item = components[0]
            item != null && item.widget == 999936
        }
    }

    /**
     * Video stays disabled while paused, until onResume sets it back.
     */
    override fun onPause() {
        isCanPlayVideo = false
        Log.e("wywwy","onPause-isCanPlayVideo:"+isCanPlayVideo+"-hadChoosed:"+hadChoosed)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a hint of not visible changes the flag. Becoming visible leaves re-enabling to
        // onResume, choosed or onHiddenChanged.
        if(!isVisibleToUser){
            isCanPlayVideo = isVisibleToUser
        }
        Log.e("wywwy","setUserVisibleHint-isVisibleToUser:"+isVisibleToUser+"-isCanPlayVideo:"+isCanPlayVideo)
    }

    /**
     * Video is allowed exactly while the fragment is not hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isCanPlayVideo = !hidden
        Log.e("wywwy","onHiddenChanged-hidden:"+hidden+"-isCanPlayVideo:"+isCanPlayVideo)
    }

    /**
     * Shown in the root's content description by onViewCreated.
     */
    @JvmField
    var navigateIndex = 0
    open var nid: String? = null
    /**
     * Found in onViewCreated and sized and filled by setTopBackground.
     */
    var top_back_ground: ImageView? = null

    /**
     * Reapplies the navigate's top background, if it has one. It runs in onViewCreated and again
     * after the toolbar's first pre-draw, so the height picks up the measured toolbar.
     */
    fun resetTopBackGroundHeight()
    {
        navigate?.top_background?.let {
            setTopBackground(it)
        }
    }

    /**
     * Subclasses return false to keep content from gaining the status-bar margin when the toolbar
     * is hidden.
     */
    open fun needSetRealContentMargin():Boolean
    {
        return true
    }

    /**
     * Type "1" paints a solid color, and any other type loads the image through Glide. On API 19
     * and above, both size the view to status bar plus toolbar height, for example 72 + 144 = 216
     * px.
     */
    open fun setTopBackground(navBarBackground: NavBarBackground) {
        // parseColor runs before the height update, so an unparsable color skips both and only
        // prints the exception.
        if (navBarBackground.type == "1") {
            try {
                if (top_back_ground != null) {
                    top_back_ground?.setBackgroundColor(
                        Color.parseColor(
                            navBarBackground.color
                        )
                    )
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
                    val statusBarHeight: Int =
                        ViewUtils.getStatusBarHeight(mRootView.context.getResources())
                    // Top padding equal to the status bar height keeps the drawn color's content
                    // area clear of the status bar.
                    top_back_ground?.setPaddingRelative(
                        0,
                        statusBarHeight,
                        0,
                        0
                    )

                    val height = statusBarHeight + toolbarLayoutHeight
                    top_back_ground?.layoutParams?.height = height
                    top_back_ground?.requestLayout()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The image branch sets the height the same way but adds no padding, and it sits
            // outside any try block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
                val height = ViewUtils.getStatusBarHeight(mRootView.context.getResources()) + toolbarLayoutHeight
                top_back_ground?.layoutParams?.height = height
                top_back_ground?.requestLayout()
            }
            // Loaded on every call, including the call made after the toolbar's pre-draw.
            GlideUtils.loadUrl(
                navBarBackground.img,
                top_back_ground
            )

        }
    }

}
