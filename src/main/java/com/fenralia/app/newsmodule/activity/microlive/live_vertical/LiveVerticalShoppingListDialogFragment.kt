/*
 * Bottom dialog that lists the goods bound to a live room and keeps the currently playing item
 * highlighted. initOther shows the loading state, sets up the list and listeners, then requests
 * the goods list by live id. The first-page result starts a polling timer that fetches the playing
 * item, moves the adapter's selectPosition to it and copies its showState. Each poll stops the
 * timer before its request and re-arms it after the response or error, so only one poll runs at a
 * time. Tapping an item's detail button hands that item to the listener and closes the dialog.
 */
package com.fenralia.app.newsmodule.activity.microlive.live_vertical

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.live_horizontal.LiveShoppingListAdapter
import com.fenralia.app.newsmodule.bean.LiveBindShoppingResultBean
import com.fenralia.app.newsmodule.bean.LivePlayingShoppingResultBean
import com.fenralia.app.newsmodule.bean.LiveShoppingBean
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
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
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LiveVerticalShoppingListDialogFragment : BaseDialogFragment(), OnRefreshLoadMoreListener {

    /**
     * Read from the arguments and used only to set the initial highlight, via indexOf on each
     * loaded page.
     */
    var mCurrentLiveShoppingBean: LiveShoppingBean? = null

    private var mLiveId: String? = null

    private var refreshLayout: XSmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Never filled here: it is only cleared and passed to replaceData on a first-page result, to
     * empty the adapter before the new items are added.
     */
    private val mDataList: MutableList<LiveShoppingBean> = ArrayList()

    private var mAdapter: LiveShoppingListAdapter? = null

    /**
     * 默认开始页数
     */
    private var mPageIndex = 1
    private var PAGE_SIZE = 20

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Null means no poll is pending. initTimerToUpdateLivePlayingShopping starts a timer only in
     * that case, so repeated refreshes never stack timers.
     */
    private var timerDisposable: Disposable? = null

    private var onSelectItemClickListener: OnSelectItemClickListener ?= null

    override fun getLayoutResID(): Int {
        peekHeight = 0.7f
        return R.layout.fragment_live_vertical_shopping_list
    }

    override fun initArgs() {
        super.initArgs()
        mLiveId = fragmentArguments?.getString("liveId")
        mCurrentLiveShoppingBean = fragmentArguments?.getParcelable("currentLiveShoppingBean")
    }

    override fun initView() {
        refreshLayout = Utility.findViewById(mRootView, R.id.refreshLayout) as XSmartRefreshLayout?
        recyclerView = Utility.findViewById(mRootView, R.id.recyclerView) as RecyclerView?

        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
    }

    override fun initOther() {
        super.initOther()
        showStateView(TYPE_LOADING, false)
        initRecyclerView()
        initListener()
        onRefresh()
    }

    private fun initRecyclerView() {
        mAdapter = LiveShoppingListAdapter()
        recyclerView?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(requireContext(), true)
        mAdapter?.bindToRecyclerView(recyclerView)
    }

    override fun initListener() {
        super.initListener()
        // Tapping the state view retries the first page, unless a load is already in progress.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                onRefresh()
            }
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            ClickUtils.delayClickable(view)
            // Only the detail button reacts. It passes the adapter's item at that position to the
            // listener, then dismisses the dialog.
            if (view.id == R.id.tv_to_goods_detail){
                val dataList = mAdapter?.data
                dataList?.let {
                    onSelectItemClickListener?.onSelectItemClick(it[position])
                    dismiss()

                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    /**
     * The request body carries only the live id, never the page. A refresh therefore refetches the
     * whole bound list, and the page index only decides replace versus append.
     */
    fun onRefresh() {
        mPageIndex = 1
        getShoppingList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    /**
     * On a failed load-more, the error handler decrements this value again, so the next attempt
     * uses the same index.
     */
    private fun onLoadMore() {
        mPageIndex++
        getShoppingList()
    }

    /**
     * 商品列表
     */
    fun getShoppingList() {
        // Returns early when detached, because requireContext and getString below need an attached
        // fragment.
        if(context == null) return
        val js = JSONObject()
        // Sends {"liveId": id} as JSON, with an empty string when no id was passed.
        js.put("liveId", mLiveId?:"")
        SpiderCmsApi.getSpiderCmsApi(requireContext())
                .getLiveBindShoppingList(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), js.toString())
                        , getString(R.string.tenantid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LiveBindShoppingResultBean> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(bean: LiveBindShoppingResultBean) {
                        // Results that arrive after the activity is gone or finishing are dropped.
                        if (this@LiveVerticalShoppingListDialogFragment.activity == null || this@LiveVerticalShoppingListDialogFragment.requireActivity().isFinishing) {
                            return
                        }

                        if(mPageIndex == 1){
                            refreshLayout?.finishRefresh()
                            mDataList.clear()
                            mAdapter?.replaceData(mDataList)
                        }else{
                            refreshLayout?.finishLoadMore()
                        }

                        bean.data?.let {
                            // indexOf is taken within this response's list before it is appended,
                            // and gives -1 when the current item is not in it.
                            mAdapter?.selectPosition = it.indexOf(mCurrentLiveShoppingBean)
                            mAdapter?.addData(it)
                        }
                        //首次请求判断是否要打开提示界面
                        if (mPageIndex == 1) {
                            val dataList = mAdapter?.data
                            if (dataList == null || dataList.isEmpty()) {
                                showStateView(TYPE_NO_CONTENT, false)
                            } else {
                                closeStateView()
                            }
                            initTimerToUpdateLivePlayingShopping(true)
                        }
                        // Set after every success, so the layout treats the list as complete after
                        // a single response.
                        refreshLayout?.setNoMoreData(true)
                    }

                    override fun onError(t: Throwable) {
                        if (activity == null || requireActivity().isFinishing) {
                            return
                        }
                        // A failed first page keeps items that are already shown. Only an empty
                        // list switches to the network-error state.
                        if (mPageIndex == 1) {
                            refreshLayout?.finishRefresh()
                            val dataList = mAdapter?.data
                            if (dataList != null && dataList.isNotEmpty()) {
                                closeStateView()
                            } else {
                                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                                t.printStackTrace()
                            }
                        } else {
                            refreshLayout?.finishLoadMore()
                            if (mPageIndex > 1) {
                                mPageIndex--
                            }
                        }

                    }
                })
    }

    /**
     * Stops the poll timer and disposes every tracked request. In RxJava, anything added to a
     * disposed CompositeDisposable is disposed immediately.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        mCompositeDisposable.dispose()
    }

    /**
     * @param isFirstData: 是否立即获取第一条数据
     */
    fun initTimerToUpdateLivePlayingShopping(isFirstData: Boolean = false) {
        if (timerDisposable == null) {
            if (isFirstData) {
                timerDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            cancelTimer()
                            getLivePlayingShoppingInfo()
                        }
            } else {
                timerDisposable = Observable.interval(5L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            cancelTimer()
                            getLivePlayingShoppingInfo()
                        }
            }
        }
    }

    /**
     * Resetting to null lets initTimerToUpdateLivePlayingShopping arm a new timer.
     */
    private fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * 更新当前正在直播的商品
     */
    fun getLivePlayingShoppingInfo(){
        SpiderCmsApi.getSpiderCmsApi(requireContext())
                .getLivePlayingShoppingInfo(mLiveId?:"",getString(R.string.tenantid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LivePlayingShoppingResultBean> {
                    // This request's own disposable is kept so that completion or error can remove
                    // it with delete, which does not dispose it. Without this, the composite would
                    // grow by one entry per poll.
                    private var disposable: Disposable? = null

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                        mCompositeDisposable.add(d)
                    }

                    override fun onComplete() {
                        disposable?.let { mCompositeDisposable.delete(it) }
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    override fun onNext(bean: LivePlayingShoppingResultBean) {
                        if (this@LiveVerticalShoppingListDialogFragment.activity == null
                                || requireActivity().isFinishing) {
                            return
                        }
                        bean.data?.let {
                            val dataList = mAdapter?.data
                            if (dataList != null) {
                                // This is -1 when the playing item is not in the list, and storing
                                // -1 as selectPosition clears the highlight.
                                val indexOf = dataList.indexOf(it)
                                // The list is redrawn when the playing item or its showState
                                // changes, and showState is copied only when that item is in the
                                // list.
                                if (mAdapter?.selectPosition != indexOf || (indexOf >= 0 && dataList[indexOf].showState != it.showState)) {
                                    mAdapter?.selectPosition = indexOf
                                    if (indexOf >= 0) dataList[indexOf].showState = it.showState
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                        // Re-arms the 5 s delay, so polling continues for as long as the dialog's
                        // activity is alive.
                        initTimerToUpdateLivePlayingShopping()
                    }

                    override fun onError(t: Throwable) {
                        disposable?.let { mCompositeDisposable.delete(it) }
                        if (this@LiveVerticalShoppingListDialogFragment.activity == null
                                || requireActivity().isFinishing) {
                            return
                        }
                        // Errors re-arm the timer as well, so a failed poll is retried after 5 s.
                        initTimerToUpdateLivePlayingShopping()
                    }
                })
    }

    /**
     * Returns this so the listener can be set while chaining the dialog's setup.
     */
    fun setOnSelectItemClickListener(onSelectItemClickListener: OnSelectItemClickListener?): LiveVerticalShoppingListDialogFragment {
        this.onSelectItemClickListener = onSelectItemClickListener
        return this
    }

    /**
     * Receives the item whose detail button was tapped, just before the dialog dismisses itself.
     */
    interface OnSelectItemClickListener {
        // 跳转商品详情
        fun onSelectItemClick(liveShoppingBean: LiveShoppingBean?)
    }

}
