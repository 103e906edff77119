/*
 * Shows a paged two-column list for catalogID, adding a header and requesting the first page once
 * the view exists. Refresh resets pageIndex to 1 and load-more increments it. Both then call
 * getArticleListById with this fragment as the callback, so results come back through Suceess,
 * Failure or otherData. Page 1 replaces the list and sets up the float window and components,
 * while later pages are appended.
 */
package com.fenralia.app.cw

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.databinding.CwScRdphBinding
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CwShiChuangNav:BaseRecyclerListFragment<CwShiChuangListAdapter>() ,LoadNetworkBack<ArticleListData> {
    private var curPosition: Int = 0
    private var haveComponent: Boolean = false

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and it is stepped back if the request fails.
        this.pageIndex += 1
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.pageIndex = 1
        loadData()
    }

    private fun loadData() {
        DataInvokeUtil.getArticleListById(catalogID, pageIndex, perPageSize, "", this, ArticleListData())
    }

    override fun getRecyclerAdapter(): CwShiChuangListAdapter {
        return CwShiChuangListAdapter(requireContext())
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(requireContext(), true, 2)
        // curPosition is set from the first nonzero position asked about and then kept, and the
        // data index is position minus curPosition. With curPosition 1, position 3 reads data[2];
        // a marker-titled item spans 2 columns, and anything else or any index out of range spans
        // 1.
        gridLayoutManager.spanSizeLookup=object :GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (curPosition == 0) {
                    curPosition = position
                }
                if ((recyclerAdapter.data != null) && (recyclerAdapter.data.size > (position - curPosition))) {
                    val item = recyclerAdapter.data[position - curPosition]
                    if ("这是一个组件" == item.title) {
                        return 2
                    }
                }
                return 1
            }
        }
        return gridLayoutManager
    }

    override fun Suceess(data: ArticleListData?) {
        if (activity == null || this.isDetached) return
        closeStateView()
        this.refreshLayout.finishRefresh()
        this.refreshLayout.finishLoadMore()
        // Load-more stays enabled only when the response reports more as true; a null response
        // disables it.
        this.refreshLayout.setEnableLoadMore(data?.more?:false)
        if (this.pageIndex == 1) {
            val jsonObject = data?.orginData?.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(jsonObject)) {
                this.initFloatWin(jsonObject)
            } else {
                this.hideFloatWin()
            }
            this.haveComponent = data?.componentItems?.size!=0
            try {
                this.addComponent(data?.componentItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing comes after addComponent, so on page 1 the old rows are dropped just before
            // the new page is added.
            this.recyclerAdapter.data.clear()
            recyclerView.notifyDataSetChanged()
        }
        // startIndex is read before appending; with 20 rows shown and 10 new ones, the insertion
        // notice covers 10 items starting at 20.
        val startIndex = recyclerAdapter.itemCount
        if (data?.articleList!=null && !data.articleList.isNullOrEmpty()) {
            this.recyclerAdapter.data.addAll(data.articleList)
            if (this.pageIndex == 1) {
                recyclerView.notifyDataSetChanged()
            } else {
                recyclerView.notifyItemRangeInserted(startIndex, data.articleList.size)
            }
        }
    }

    override fun Failure(obj: Any?) {
        // The page is stepped back before the detached check, so pageIndex stays in step even when
        // the UI is gone; page 1 is never lowered.
        if (pageIndex > 1) pageIndex -= 1
        if (activity == null || isDetached) return
        closeStateView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun otherData(result: String) {
        // Any other result is handled exactly like a failure, including the page rollback.
        Failure(result)
    }
    //初始化头部
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = CwScRdphBinding.inflate(layoutInflater)
        bind.titleRect.setBackgroundColor(DefaultBgUtil.getTintColor(requireContext()))
        recyclerView.addHeaderView(bind.root)
        loadData()
    }


}
