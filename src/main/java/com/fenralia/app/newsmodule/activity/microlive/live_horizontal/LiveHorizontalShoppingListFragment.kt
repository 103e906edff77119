/*
 * Shows the products bound to a live stream in a pull-to-refresh list and keeps the product
 * currently being presented highlighted. initOther sets up the list and listeners, then onRefresh
 * resets to page 1 and getShoppingList posts the live id; a first-page result replaces the adapter
 * data, and later pages append to it. After a first-page success, polling starts: each timer tick
 * disposes the timer and calls getLivePlayingShoppingInfo, and that request's response or error
 * schedules the next tick. Request subscriptions go into a shared CompositeDisposable, which
 * onDestroy disposes along with the timer.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_horizontal

import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.bean.LiveBindShoppingResultBean
import com.fenralia.app.newsmodule.bean.LivePlayingShoppingResultBean
import com.fenralia.app.newsmodule.bean.LiveShoppingBean
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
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
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 直播 横屏
 * 商品列表
 */
class LiveHorizontalShoppingListFragment : HqyNavFragment(),OnRefreshLoadMoreListener {

    private var mAdapter: LiveShoppingListAdapter? = null
    private val mDataList = mutableListOf<LiveShoppingBean>()
    /**
     * mPageIndex == 1 tells the callbacks whether to replace or append data; the request itself
     * carries only the live id.
     */
    private var mPageIndex = 1
    private var PAGE_SIZE = 20
    /**
     * Read from the "data" argument; its id is the liveId for both requests, and an empty id is
     * sent when it is absent.
     */
    private var articleItem : ArticleItem? = null

    /**
     * Holds the request subscriptions so that onDestroy can cancel any in-flight request before
     * its callbacks run.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun getLayoutResID(): Int = R.layout.fragment_live_horizontal_shopping_list

    override fun initArgs() {
        super.initArgs()
        articleItem = fragmentArguments?.getParcelable("data")
    }

    override fun initView() {
        loadingView = requireView().findViewById(R.id.mLoadingView)
        initStateView()
    }

    override fun initOther() {
        super.initOther()

        // The first request's callbacks later swap this loading state for the content, empty or
        // network-error state.
        showStateView(TYPE_LOADING,false)

        initRecyclerView()
        initListener()

        onRefresh()
    }

    private fun initRecyclerView() {
        mAdapter = LiveShoppingListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(requireContext(),true)
        mAdapter?.bindToRecyclerView(requireView().findViewById(R.id.recyclerView))
    }

    private fun initListener() {
        // Tapping the state view retries from page 1, but not while the loading state is already
        // shown, so a second request is not started on top of the first.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                onRefresh()
            }
        }

        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)

        // Only the detail button is registered as a child click in the adapter; it builds a new
        // ArticleItem from the row's buyUrl and title and opens it with an empty CatalogItem.
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
            ClickUtils.delayClickable(view)
            when (view.id) {
                R.id.tv_to_goods_detail -> {
                    val articleItem = ArticleItem()
                    articleItem.url = mAdapter?.getItem(i)?.buyUrl
                    articleItem.title = mAdapter?.getItem(i)?.title
                    NewsItemClickUtils.jump2YouZan(requireContext(),articleItem, CatalogItem())
                }
            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    /**
     * Also called directly from initOther and from the retry click, not only by pull-to-refresh.
     */
    fun onRefresh() {
        mPageIndex = 1
        getShoppingList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    /**
     * The page is advanced before fetching; onError rolls it back so that a failed load-more asks
     * for the same page again.
     */
    private fun onLoadMore() {
        mPageIndex++
        getShoppingList()
    }

    fun getShoppingList() {
        // Returns quietly when the fragment is detached, because requireContext below would throw.
        if (context == null) {
            return
        }
        val jsonObject = JSONObject()
        // For example, an item with id 42 sends {"liveId":"42"}.
        jsonObject.put("liveId", "${articleItem?.id ?: ""}")
        SpiderCmsApi.getSpiderCmsApi(requireContext())
                .getLiveBindShoppingList(
                        RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString()),
                        getString(R.string.tenantid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LiveBindShoppingResultBean> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        // Results that arrive after the activity is gone are dropped before any
                        // view is touched.
                        if (activity == null || requireActivity().isFinishing) {
                            return
                        }
                        if (mPageIndex == 1) {
                            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                            val data = mAdapter?.data
                            // A failed refresh keeps previously loaded rows on screen instead of
                            // showing the error state.
                            if (data != null && data.size != 0) {
                                closeStateView()
                                return
                            }
                            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                            e.printStackTrace()
                        } else {
                            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                            // For example, if page 3 fails, the index goes back to 2, so the next
                            // load-more requests 3 again.
                            if (mPageIndex > 1) {
                                mPageIndex -= 1
                            }
                        }
                    }

                    override fun onNext(t: LiveBindShoppingResultBean) {
                        if (activity == null || requireActivity().isFinishing) {
                            return
                        }
                        if (mPageIndex == 1) {
                            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                            // For page 1, the shared list is cleared and handed to the adapter, so
                            // addData below appends to an empty list.
                            mDataList.clear()
                            if (mAdapter != null) {
                                mAdapter!!.replaceData(mDataList)
                            }
                        } else requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        val list = t.data
                        if (list != null && mAdapter != null) {
                            mAdapter!!.addData(list)
                        }
                        // The empty or content state is decided only for page 1; load-more results
                        // never change it.
                        if (mPageIndex == 1) {
                            val data = mAdapter?.data
                            if (data != null && data.size != 0) {
                                closeStateView()
                            } else {
                                showStateView(TYPE_NO_CONTENT, false)
                            }
                            //直接设置定时刷新
                            initTimerToUpdateLivePlayingShopping(true)
                        }
                        // Runs after every successful response, so the layout reports no more data
                        // and stops offering load-more.
                        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }

                    override fun onComplete() {

                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite cancels in-flight requests; the timer is held separately and is
        // cancelled on its own.
        mCompositeDisposable.dispose()
        cancelTimer()
    }

    /**
     * Non-null only while a poll is waiting to fire; it is cleared on each tick and on destroy.
     */
    private var timerDisposable: Disposable? = null
    fun initTimerToUpdateLivePlayingShopping(isFirstData: Boolean = false) {
        // When a timer is already pending, this call does nothing, so repeated calls do not stack
        // timers.
        if (timerDisposable == null) {
            if (isFirstData) {
                // With an initial delay of 0 the first poll fires at once; cancelTimer in the tick
                // turns the interval into a one-shot timer.
                timerDisposable = Observable.interval(
                        0,
                        5,
                        TimeUnit.SECONDS
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            // The timer is cleared before fetching, and the response handlers
                            // start the next one, so polls are spaced 5 s after each response
                            // rather than on a fixed clock.
                            cancelTimer()
                            getLivePlayingShoppingInfo()
                        }
            } else {
                // Later polls wait 5 seconds; the interval is still used as a one-shot timer.
                timerDisposable = Observable.interval(
                        5,
                        TimeUnit.SECONDS
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            cancelTimer()
                            getLivePlayingShoppingInfo()
                        }
            }
        }
    }
    private fun cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable?.dispose()
        }
        timerDisposable = null
    }

    fun getLivePlayingShoppingInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("liveId",articleItem?.id ?: "")
        // The live id is passed as a string argument; an absent item sends an empty string.
        SpiderCmsApi.getSpiderCmsApi(requireContext()).getLivePlayingShoppingInfo("${articleItem?.id ?: ""}",getString(R.string.tenantid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LivePlayingShoppingResultBean> {
                    // Kept so this request's entry can be removed from the shared composite when
                    // it ends, which stops the composite from growing with every poll.
                    private var disposable: Disposable? = null

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                        mCompositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        disposable?.let { mCompositeDisposable.delete(it) }
                        if (activity == null || requireActivity().isFinishing) {
                            return
                        }
                        // An error still schedules the next poll after 5 seconds.
                        initTimerToUpdateLivePlayingShopping(false)
                    }

                    override fun onNext(t: LivePlayingShoppingResultBean) {
                        if (activity == null || requireActivity().isFinishing) {
                            return
                        }
                        val livePlayingShoppingBean = t.data
                        if (livePlayingShoppingBean != null && mAdapter != null) {
                            val data = mAdapter!!.data
                            if (data != null) {
                                // indexOf relies on LiveShoppingBean equality; it returns -1 when
                                // the presented product is not in the loaded rows, which clears
                                // the highlight.
                                val indexOf = data.indexOf(livePlayingShoppingBean)
                                // The list is redrawn when the highlighted position or the
                                // product's showState changes.
                                if (mAdapter!!.selectPosition != indexOf || (indexOf >= 0 && data[indexOf].showState != livePlayingShoppingBean.showState)) {
                                    // For example, if the highlight is on row 2 and the response
                                    // matches row 4, selectPosition becomes 4 and row 4 takes the
                                    // new showState; the same row with the same state skips the
                                    // redraw.
                                    mAdapter!!.selectPosition = indexOf
                                    if (indexOf >= 0) {
                                        data[indexOf].showState = livePlayingShoppingBean.showState
                                    }
                                    mAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                        // The next poll is scheduled 5 seconds after this response.
                        initTimerToUpdateLivePlayingShopping(false)
                    }

                    override fun onComplete() {
                        disposable?.let { mCompositeDisposable.delete(it) }
                    }
                })
    }

}
