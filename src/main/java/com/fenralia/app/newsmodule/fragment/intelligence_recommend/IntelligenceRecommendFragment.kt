/*
 * Shows the news tab's recommendation feed: a refreshable, pageable RecyclerView whose first page
 * combines component rows from a catalog request with banner and article rows from a
 * recommendation request. A refresh resets mPageIndex to 1 and calls NewsListDataInvoker; its
 * callback then starts the recommendation request on both success and fault, as long as the
 * activity is alive. Load-more increments mPageIndex and skips the component request. Responses go
 * through updateListUIForOnSuccess or updateListUIForOnFail, which finish the header or footer
 * animation, manage the state view and feed the same rows to the adapter and to
 * IntelligenceRecommendVideoListPlayerUtil. isFirstLoadingData stays true until the first
 * recommendation response and gates both the initial load and video pause and resume.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.video.vod.IntelligenceRecommendVideoListPlayerUtil
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.ClickUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新闻页智媒推荐列表
 */
class IntelligenceRecommendFragment : HqyNavFragment(), OnRefreshLoadMoreListener, PlayClickListener {
    /**
     * List handed to the adapter at construction; it is cleared before replaceData each time a
     * page-1 result arrives.
     */
    private val mDataList: MutableList<IntelligenceRecommendBean> = ArrayList()
    /**
     * Component rows built from the catalog response, kept between requests and inserted at the
     * top of page 1 only.
     */
    private val componentItems = ArrayList<IntelligenceRecommendBean> ()

    private var mAdapter: IntelligenceRecommendAdapter? = null
    /**
     * One-based page number shared by both requests: reset on refresh, incremented on load-more
     * and stepped back when a later page fails.
     */
    private var mPageIndex: Int = 1
    private var PAGE_SIZE: Int = 20

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * True until the first recommendation response, success or error, has been handled; while
     * true, video pause and resume are skipped and choosed or onResume start the initial load.
     */
    private var isFirstLoadingData = true

    private var mVideoListPlayerUtil: IntelligenceRecommendVideoListPlayerUtil? = null

    protected var catalogItem: CatalogItem? = null
    protected var catalogID: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_intelligence_recommend
    }

    /**
     * Prefers fragmentArguments and copies them into saveInstanceArguments, otherwise reads id and
     * catalog from saveInstanceArguments; if both are null, catalogID and catalogItem stay null.
     */
    override fun initArgs() {
        super.initArgs()
        // 获取传递过来的参数
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments

            catalogID = saveInstanceArguments?.getString("id")
                catalogItem = saveInstanceArguments?.getParcelable<CatalogItem>("catalog")
        } else if (null != saveInstanceArguments) {
            catalogID = saveInstanceArguments!!.getString("id")
                catalogItem = saveInstanceArguments!!.getParcelable<CatalogItem>("catalog")
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch(this)
    }

    override fun initView() {
        loadingView = requireView().findViewById<View>(R.id.mLoadingView)
        initStateView()
    }

    override fun initOther() {
        super.initOther()
        // Guarded so a repeated initOther does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Order matters: the data invoker must exist before any refresh can be triggered, and
        // initListener needs mAdapter from initRecyclerView.
        initDataInvoker()
        initRecyclerView()
        initListener()
    }

    var dataInvoker: NewsListDataInvoker? = null
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReceiver>? = null

    /**
     * Shared fault handling: when the component request fails, the recommendation request still
     * runs, provided the activity exists and is not finishing.
     */
    abstract inner class BaseDataInvokeCallBack<T : BaseMessageReceiver?> : DataInvokeCallBack<T> {
        override fun fault(data: Any?) {
            if (this@IntelligenceRecommendFragment.activity != null && !requireActivity().isFinishing) {
                getIntelligenceRecommendList()
            }
        }
    }



    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData>() {
        override fun success(result: ArticleListData?) {
            if (activity!=null && !requireActivity().isFinishing){
              // Component rows are rebuilt only for page 1 and only when the response is non-null
              // with state true; otherwise the previous componentItems are kept.
              if (result!=null && result.state){
                  if (mPageIndex == 1) {
                      componentItems.clear()

                      // This local shadows the field, which is why the add below qualifies the
                      // field with this@IntelligenceRecommendFragment.
                      val componentItems = result.componentItems
                      componentItems?.forEach {
                          when (it.widget) {
                              // Only these widget values become rows; any other widget is ignored.
                              99993, 99997, 999910 -> {
                                  val intelligenceRecommendBean = IntelligenceRecommendBean()
                                  intelligenceRecommendBean.isComponent= true
                                  intelligenceRecommendBean.localComponentItem = it
                                  intelligenceRecommendBean.localType = it.widget
                                  this@IntelligenceRecommendFragment.componentItems.add(intelligenceRecommendBean)
                              }
                          }
                      }
                  }
              }
                // Runs for every success callback while the activity is alive, even when result is
                // null or state is false, so the recommendation list loads regardless.
                getIntelligenceRecommendList()

            }
        }
    }

    protected fun initDataInvoker() {
        dataCallback = BaseNewsDataInvokeCallBack()
        dataInvoker =  NewsListDataInvoker(dataCallback)
    }


    var linearLayoutManager: LinearLayoutManager? = null
    private fun initRecyclerView() {
        mAdapter =
            IntelligenceRecommendAdapter(
                activity, mDataList, this@IntelligenceRecommendFragment,
                simpleBtmItemClickListener
            )

        // The same layout manager is handed to the video player helper together with the
        // RecyclerView.
        linearLayoutManager = ViewUtils.generateRecyclerLinearLayoutManager(context, true)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager

        mAdapter?.bindToRecyclerView(requireView().findViewById(R.id.recyclerview))

        //列表视频的自动播放辅助类
        mVideoListPlayerUtil =
            IntelligenceRecommendVideoListPlayerUtil(requireContext(), requireView().findViewById(R.id.recyclerview), linearLayoutManager,this@IntelligenceRecommendFragment)
        mVideoListPlayerUtil?.setHqyNavFragment(this)
        val config = AppConfig(requireActivity())
        // Autoplay follows the setting read from AppConfig; onPlayIcoClick applies it again on
        // each play.
        mVideoListPlayerUtil!!.player?.setAutoPlay(config.isAutoplay())
    }

    private fun initListener() {

        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // Tapping the state view retries with a refresh; taps are ignored while already in the
        // loading state.
        loadingView.setOnClickListener(View.OnClickListener {//切换到加载中
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                onRefresh()
            }
        })
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            ClickUtils.delayClickable(view)
            val type = mAdapter!!.getItem(position)!!.type
            // Types 5 and 50, which onNext classifies as TYPE_VIDEO, do not open a detail page on
            // row tap.
            if (type != 5 && type != 50) {
                NewsItemClickUtils.OpenItemNewsHandle(
                    activity,
                    mAdapter!!.getItem(position)!!.type,
                    IntelligenceRecommendBean.getArticleItem(mAdapter!!.getItem(position)),
                    catalogItem
                )

            }
        })
        // Child clicks only get the delayClickable guard here.
        mAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position -> ClickUtils.delayClickable(view) })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Stops any playing video before page 1 rebuilds the list.
        mVideoListPlayerUtil?.stopPlay()
        onRefresh()
    }

    fun onRefresh() {
        // A refresh always starts from page 1 and goes through the component request first.
        mPageIndex = 1
        getComponentListAndIntelligenceRecommendList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    private fun onLoadMore() {
        // Incremented before the request; updateListUIForOnFail steps it back if this page fails,
        // e.g. 3 back to 2, so the next load-more asks for page 3 again.
        mPageIndex++
        getIntelligenceRecommendList()
    }

    override fun onPause() {
        super.onPause()
        toVideoPause()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen arms the auto-refresh flag that onResume consumes.
        createAutoRefreshTimer()
    }

    var autoRefreshTimerDisposable: Disposable? = null

    /**
     * After 100 ms, on the main thread, sets isLocalAutoRefresh and clears the timer; the null
     * check prevents a second timer while one is pending.
     */
    fun createAutoRefreshTimer() {
        if (autoRefreshTimerDisposable == null) {
            autoRefreshTimerDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { aLong: Long? ->
                    if (isLocalAutoRefresh == false) {
                        isLocalAutoRefresh = true
                        cancelAutoRefreshTimer()
                    }
                }
        }
    }

    fun cancelAutoRefreshTimer() {
        if (autoRefreshTimerDisposable != null) {
            autoRefreshTimerDisposable!!.dispose()
            autoRefreshTimerDisposable = null
        }
    }

    var isLocalAutoRefresh = false
    override fun onResume() {
        super.onResume()
        // The initial load happens here only if the fragment was already chosen and nothing has
        // loaded yet; choosed covers the opposite order.
        if (isAdded && hadChoosed && isFirstLoadingData == true) {
            onRefresh()
        }
        // Returning after onStop: the flag is consumed, the list smooth-scrolls to position 0
        // after 100 ms, and 200 ms later autoRefresh starts a refresh through the registered
        // listener; video resume is skipped on this path.
        if (isLocalAutoRefresh == true) {
            isLocalAutoRefresh = false
            mRootView.postDelayed(Runnable {
                if (requireView().findViewById<RecyclerView>(R.id.recyclerview) != null && activity != null && !requireActivity().isFinishing) {
                    val scroller: RecyclerView.SmoothScroller = LinearSmoothScroller(requireContext())
                    scroller.targetPosition = 0
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager?.startSmoothScroll(scroller)
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).postDelayed(Runnable {
                        if (requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)  != null) {
                            if (requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)  != null) {
                                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
                            }
                        }
                    }, 200)
                }
            }, 100)
        } else {
            toVideoResume()
        }
    }

    /**
     * 播放视频resume
     */
    fun toVideoResume() {
        if (isFirstLoadingData==false) {
            mVideoListPlayerUtil?.onResume()
        }
    }

    /**
     * 播放视频pause
     */
    fun toVideoPause() {
        if (isFirstLoadingData==false) {
            mVideoListPlayerUtil?.onPause()
        }
    }

    /**
     * Hiding and showing pause and resume video the same way as the lifecycle callbacks.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            toVideoResume()
        } else {
            toVideoPause()
        }
    }

    fun getComponentListAndIntelligenceRecommendList() {

        // The callback of this request starts getIntelligenceRecommendList, so this is the first
        // step of a two-request chain.
        dataInvoker?.getArticleListById(catalogID, mPageIndex, PAGE_SIZE);//组件数据需要请求
    }

    fun getIntelligenceRecommendList() {
        // Builds the query from tenant, page, page size and CMS app id, plus uId only when a user
        // is logged in.
        val mUserInfo: UserInfo = UserInfo.getUserInfo(requireContext())
        val infoHashMap = HashMap<String, Any>()
        infoHashMap["tenantid"] = getString(R.string.tenantid)
        infoHashMap["page"] = mPageIndex
        infoHashMap["perPage"] = PAGE_SIZE
        infoHashMap["cms_app_id"] = DataInvokeUtil.Cms_App_Id
        if (mUserInfo.isLogin()) {
            infoHashMap["uId"] = mUserInfo.userid
        }
        SpiderCmsApi.getSpiderCmsApi(requireContext())
            .getIntelligenceRecommendList(infoHashMap, getString(R.string.tenantid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<IntelligeneRecommendResultBean> {
                override fun onSubscribe(d: Disposable) {
                    // Added to mCompositeDisposable so onDestroy disposes requests still in
                    // flight.
                    mCompositeDisposable.add(d)
                }

                override fun onNext(bean: IntelligeneRecommendResultBean) {
                    if (activity != null && !requireActivity().isFinishing) {
                        Log.e("APPTAG", "getIntelligenceRecommendList-onNext-")
                        //返回数据
                        val newList = ArrayList<IntelligenceRecommendBean>()
                        if (bean.isSuccess) {
                            // A banner row is added only when topRecommends is non-empty and goes
                            // ahead of the recommends, so page 1 reads components, banner,
                            // recommends.
                            if (bean?.data != null && bean.data.topRecommends != null && bean.data.topRecommends.size > 0) {
                                val bannerItemBean = IntelligenceRecommendBean()
                                bannerItemBean.localType = IntelligenceRecommendStyleType.TYPE_BANNER
                                bannerItemBean.setBannnerList(bean.data.topRecommends)
                                newList.add(bannerItemBean)
                            }
                            if (bean?.data != null && bean.data.recommends != null && (bean.data.recommends != null)) {
                                for (item in bean.data.recommends) {
                                    // The first matching branch wins: referType "17" beats every
                                    // type check, so a type 5 item with referType "17" becomes
                                    // TYPE_BIG_IMG, not TYPE_VIDEO; type 1 with articleType 2
                                    // becomes multi-image; unmatched types fall to
                                    // TYPE_IMAGE_TEXT.
                                    when {
                                        item.referType == "17" -> {
                                            item.localType = IntelligenceRecommendStyleType.TYPE_BIG_IMG
                                        }
                                        item.type == 1 && IntelligenceRecommendBean.getArticleItem(item).articleType == 2 -> {
                                            item.localType = IntelligenceRecommendStyleType.TYPE_IMAGE_TEXT_MULTI
                                        }
                                        item.type == 5 || item.type == 50 -> {
                                            item.localType = IntelligenceRecommendStyleType.TYPE_VIDEO
                                        }
                                        item.type == 15 || item.type == 3 -> {
                                            item.localType = IntelligenceRecommendStyleType.TYPE_MICRO_LIVE
                                        }
                                        else -> {
                                            item.localType = IntelligenceRecommendStyleType.TYPE_IMAGE_TEXT
                                        }
                                    }
                                }
                                newList.addAll(bean.data.recommends)
                            }
                        }

                        // When isSuccess is false, this still runs with an empty newList, so the
                        // refresh finishes and page 1 shows only the components, or the no-content
                        // state if there are none.
                        updateListUIForOnSuccess(
                            newList, if ((bean != null && bean.data != null)) {
                                bean.data.recommendsPages
                            } else {
                                null
                            }
                        )

                        // Set on success and on error so choosed and onResume do not repeat the
                        // first load.
                        isFirstLoadingData = false
                    }
                }

                override fun onError(e: Throwable) {
                    if (activity != null && !requireActivity().isFinishing) {
                        Log.e("APPTAG", "getIntelligenceRecommendList-onError-" + e.message, e)
                        updateListUIForOnFail(e)
                        isFirstLoadingData = false
                    }
                }

                override fun onComplete() {}
            })
    }


    override fun choosed() {
        super.choosed()
        // Covers the tab being chosen after the view is ready; onResume handles the reverse order.
        if (activity != null && isFirstLoadingData == true) {
            onRefresh()
        }
    }

    override fun unChosoed() {
        super.unChosoed()
        // Deselecting the tab pauses video once a response has been handled.
        if (isFirstLoadingData==false) {
            mVideoListPlayerUtil?.onPause()
        }
    }


    /**
     * Applies one page of results; the value of mPageIndex when the response arrives decides
     * whether it replaces the list or appends to it.
     */
    fun updateListUIForOnSuccess(
        pageList: MutableList<IntelligenceRecommendBean>?,
        recommendsPages: IntelligeneRecommendResultBean.DataDTO.RecommendsPagesDTO? = null
    ) {
        var hasMore = false
        if (null != recommendsPages) {
            // e.g. page 2 of 3 keeps load-more on, page 3 of 3 turns it off; with no page info
            // hasMore stays false.
            hasMore = mPageIndex < recommendsPages.totalPage
        }

        if (mPageIndex == 1) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            mDataList.clear()
            // The video helper is cleared along with the rows, so it never keeps rows the adapter
            // no longer shows.
            mVideoListPlayerUtil?.clearAll()
            mAdapter?.replaceData(mDataList)
        } else {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        if (pageList != null) {
            if (mPageIndex==1){
                //插入所有组件数据
                pageList.addAll(0, componentItems)
            }
            mAdapter?.addData(pageList)
            if (mPageIndex == 1) {
                // setData replaces the helper's rows on page 1; addData appends later pages in the
                // same order as the adapter.
                mVideoListPlayerUtil?.setData(pageList)
            } else {
                mVideoListPlayerUtil?.addData(pageList)
            }
        }

        if (mPageIndex == 1) {
            mAdapter?.data?.let {
                // The empty state is decided only on page 1, from the adapter's whole data.
                if (it.size == 0) {
                    showStateView(TYPE_NO_CONTENT, false)
                } else {
                    closeStateView()
                }
            } ?: kotlin.run {
                showStateView(TYPE_NO_CONTENT, false)
            }
        }

        // When there is no more data, the footer shows the no-more-data state and is set to
        // follow the list.
        if (hasMore == true) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        } else {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(true)
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
        }

        try {
            //第一页数据加载后延迟触发一次滚动停止回调
            if (mPageIndex == 1) {
                // Any pending timer is cancelled first, so quick successive refreshes produce one
                // callback, 500 ms after the latest page 1.
                cancelTimer()
                if (timerDisposable == null) {
                    timerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { aLong: Long? ->
                            if (activity != null && !requireActivity().isFinishing) {
                                //自动播放第一个视频
                                cancelTimer()
                                // A simulated idle scroll lets the video helper run its autoplay
                                // check once the rows are laid out.
                                mVideoListPlayerUtil?.onScrollListener?.onScrollStateChanged(
                                    requireView().findViewById(R.id.recyclerview),
                                    RecyclerView.SCROLL_STATE_IDLE
                                )
                            }
                        }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pending page-1 autoplay timer; null when none is pending.
     */
    private var timerDisposable: Disposable? = null

    /**
     * 取消计时器
     */
    fun cancelTimer() {
        if (timerDisposable != null) {
            if (timerDisposable != null) {
                timerDisposable!!.dispose()
            }
            timerDisposable = null
        }
    }

    /**
     * 更新UI  失败
     *
     * @param t
     */
    fun updateListUIForOnFail(t: Throwable) {
        // On page 1, rows already shown are kept, and the error view appears only when the adapter
        // has no rows.
        if (mPageIndex == 1) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

            if (null != mAdapter?.data && mAdapter?.data?.size != 0) {
                closeStateView()
            } else {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                t.printStackTrace()
            }
        } else {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            // The guard keeps the page number at 1 or above.
            if (mPageIndex > 1) {
                mPageIndex--
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite also drops any recommendation request still running, so its
        // callbacks no longer reach a destroyed fragment.
        cancelAutoRefreshTimer()
        //视频相关
        mVideoListPlayerUtil?.onDestroy()
        //消除rx绑定
        mCompositeDisposable.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 监测登陆或注销状态
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeLoginStatus(loginEvent: LoginEvent) {
        if (activity != null && !requireActivity().isFinishing) {
            // Refreshes when a user is logged in after the event or when the event is a logout.
            if (UserInfo.isLogin(requireContext()) || loginEvent.type == LoginEvent.LoginOut) {
                onRefresh()
            }
        }
    }

    protected val simpleBtmItemClickListener =
        SimpleBottomSheetDialogPK.ItemClickListener { index, tagData ->
            if (index == 0) {
                // tagData carries the user id as text; a non-numeric value makes toLong throw.
                val userId = tagData.toString().toLong()
                val list = mAdapter?.data
                var atPosition = -1
                if (null != mAdapter && null != list) {
                    // The loop does not stop early, so the last matching row wins, e.g. matches at
                    // 2 and 7 give 7.
                    for (i in list.indices) {
                        if (list[i].id == userId) {
                            atPosition = i
                        }
                    }
                }
                // Nothing happens when no row matches; otherwise the id joins the block list and
                // only that one row is removed.
                if (atPosition != -1) {
                    BaoLiaoBlockListUtils.addUserBlockItem(requireActivity(), userId.toString() + "")
                    mAdapter?.remove(atPosition)
                }
            }
        }


    /**
     * 点击视频播放 进入列表播放时 传递的item请做好与单独请求详情时的转换
     *
     * @param rootView
     */
    override fun onPlayIcoClick(rootView: View?, container: ViewGroup?, item: ArticleItem) {
        // Recreates the helper when it is missing, with the same RecyclerView and layout manager
        // as initRecyclerView.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil =  IntelligenceRecommendVideoListPlayerUtil(
                requireContext(), requireView().findViewById<RecyclerView>(R.id.recyclerview), linearLayoutManager,this@IntelligenceRecommendFragment)
        }

        val config = AppConfig(requireActivity())
        mVideoListPlayerUtil!!.player?.setAutoPlay(config.isAutoplay())
        // rootView must be non-null here; the !! throws otherwise.
        mVideoListPlayerUtil!!.setPlayerContainer(rootView!!, container)
        mVideoListPlayerUtil!!.setVideoDetail(catalogID + "", item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent?) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        // Same check as changeLoginStatus, but it accepts a null event and treats it as not a
        // logout.
        if (UserInfo.isLogin(requireContext()) || loginEvent?.type == LoginEvent.LoginOut) {
            onRefresh()
        }
    }

    companion object {
        /**
         * The bundle carries only the title key, while initArgs looks for id and catalog.
         */
        fun newInstance(title: String? = null): IntelligenceRecommendFragment {
            val fragment = IntelligenceRecommendFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
