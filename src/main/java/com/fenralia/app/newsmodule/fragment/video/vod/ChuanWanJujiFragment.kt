/*
 * Shows a catalog's short-video articles in a two-column grid, with pull-to-refresh and load-more
 * paging. initArgs creates the callback and then the NewsListDataInvoker that holds it, and this
 * must happen before initView's first refresh, because load dereferences dataInvoker with !!. Each
 * request sends catalogID, pageIndex and perPageSize. Replies come back through
 * BaseNewsDataInvokeCallBack, which replaces the adapter data on page 1 and appends to it on later
 * pages. Tapping an item opens TikTokActivity with the whole loaded list.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.torvarex.project.shanshipin.listadpter.SpaceItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.scwang.smartrefresh.layout.api.RefreshLayout

class ChuanWanJujiFragment : BaseRecyclerListFragment<SmallVideoListAdapter>(),
    BaseRecyclerAdapter.ItemClickListener {
    /**
     * Passed to the invoker when it is created. It stays null if creating it in
     * initCallBackInstance throws.
     */
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReceiver>? = null

    var dataInvoker: NewsListDataInvoker? = null

    /**
     * Values for Mode. With LOGIN, a tap on the state image starts login instead of reloading;
     * load sets Mode back to REFRESH on every request.
     */
    val LOGIN = 1
    val REFRESH = 2

    var Mode = REFRESH

    override fun getRecyclerAdapter(): SmallVideoListAdapter {
        val adapter = SmallVideoListAdapter(activity)
        adapter.setItemClickListener(this@ChuanWanJujiFragment)
        return adapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Two items per row, scrolling vertically.
        val itemLayoutManager = GridLayoutManager(activity, 2)
        itemLayoutManager.orientation = RecyclerView.VERTICAL
        return itemLayoutManager
    }

    override fun initView() {
        super.initView()
        // The gap between items uses the same dimension as the left and right padding set below.
        recyclerView.addItemDecoration(SpaceItem(requireActivity().resources.getDimensionPixelSize(R.dimen.dimen2)))
        recyclerView.setHasFixedSize(true)
        // With no animator, inserted pages appear without change animations.
        recyclerView.itemAnimator = null
        recyclerView.setPadding( resources.getDimension(R.dimen.dimen2).toInt(),0, resources.getDimension(R.dimen.dimen2).toInt(),0)

        loadingImage.setOnClickListener {
            if (Mode == LOGIN) {
                LoginUtils.invokeLogin(activity)
            } else {
                showStateView(TYPE_LOADING, false)
                refresh()
            }
        }
        // Loads the first page as soon as the views are set up.
        refresh()
    }

    override fun initArgs() {
        super.initArgs()
        initCallBackInstance()
        initDataInvoker()
    }

    /**
     * Going back to page 1 makes success clear the old items instead of appending to them.
     */
    protected fun refresh() {
        pageIndex = 1
        load()
    }

    /**
     * pageIndex goes up before the request. fault undoes this: if page 3 fails, pageIndex returns
     * to 2, so the next load-more asks for 3 again.
     */
    protected fun loadMore() {
        pageIndex++
        load()
    }

    private fun load() {
        Mode = REFRESH
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback)
    }

    private fun initCallBackInstance() {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
                    as BaseDataInvokeCallBack<out BaseMessageReceiver>?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failure handling shared by every callback; success is left to subclasses.
     */
    abstract inner class BaseDataInvokeCallBack<T> : DataInvokeCallBack<T?> {
        override fun fault(`object`: Any) {
            // Stops both the refresh and the load-more indicator, so neither keeps spinning
            // whichever request failed.
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            if (pageIndex > 1) {
                pageIndex--
            }
            // If nothing is loaded, a network-failure state view takes the place of the list; if
            // earlier pages are showing, the state view is closed so those items stay visible.
            if (recyclerAdapter != null
                && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)
            ) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (recyclerAdapter != null
                && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)
            ) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                closeStateView()
            }
            ViewUtils.showToast(activity, "获取数据失败")
        }
    }

    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData?>() {
        override fun success(result: ArticleListData?) {
            // Only a first-page load ends the refresh indicator; the load-more indicator is ended
            // below according to result.more.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }
            if (result != null) {
                // When the server says there are no more pages, the footer stops offering
                // load-more.
                if (!result.more) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                // The floating buttons are driven by the "data" object in the raw response, and
                // hidden when it has no float fields.
                val data = result.orginData.optJSONObject("data")
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data)
                } else {
                    hideFloatWin()
                }
                // A null article list leaves both the list and the state view as they were.
                if (result.articleList != null) {
                    closeStateView()
                    if (pageIndex == 1) {
                        recyclerAdapter.data.clear()
                    }
                    // The size is taken before appending. For example, with 20 items already shown
                    // and 10 arriving, the inserted range starts at position 20 with count 10.
                    val lastPosotion = recyclerAdapter.itemCount

                    recyclerAdapter.data.addAll(result.articleList)

                    LogUtil.i("result.componentItems " + result.componentItems.size)


                    // A failure while adding components is printed and does not stop the article
                    // list from updating.
                    try {
                        addComponent(result.componentItems)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (pageIndex == 1) {
                        recyclerView.notifyDataSetChanged()
                    } else {
                        recyclerView.notifyItemRangeInserted(
                            lastPosotion,
                            result.articleList.size
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the full-screen player with every loaded item, starting at the tapped index.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>) {
        val context = requireActivity()
        val data = (recyclerAdapter as SmallVideoListAdapter).data
        val article: ArrayList<ArticleItem> = data as java.util.ArrayList<ArticleItem>
        val catalogId = catalogItem.id

        TikTokActivity.startActivity(
            context,
            article,
            index,
            catalogId,
            0,
            0
        )


    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    /**
     * Releases the invoker when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (dataInvoker != null) {
            dataInvoker!!.destory()
        }
    }


    protected val dataInvokeCallBackClass: Class<out BaseDataInvokeCallBack<out BaseMessageReceiver>?>?
        get() = BaseNewsDataInvokeCallBack::class.java as Class<out BaseDataInvokeCallBack<out BaseMessageReceiver>?>
}
