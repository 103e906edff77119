/*
 * Shows a paged two-column grid of items for one catalog, fetched twelve per page through
 * DataInvokeUtil with this fragment as the callback. Refresh sets pageIndex to 1 and load-more
 * increments it. Suceess appends the parsed meta items, while Failure steps the page back and
 * shows an error view or toast. On the first page the list is cleared, the search header is
 * toggled from the response's navigate block, and component items are passed to addComponent
 * before meta items are appended. Meta items with the marker title become full-width components.
 */
package com.fenralia.app.cw

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CwCpt47MoreListFragment :BaseRecyclerListFragment<CwJujiComponent47Adapter>(),LoadNetworkBack<BaseMessageReceiver>{


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before it is requested. Failure lowers it again, so a failed page is
        // retried on the next load-more.
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()

    }
    private fun loadData() {
        // The answer goes to Suceess, Failure or otherData.
        DataInvokeUtil.getArticleListById(catalogID ,pageIndex , 12,"",this,
                BaseMessageReceiver())
    }

    override fun setRefreshLayoutColor(
        refreshLayout: XSmartRefreshLayout?,
        navigate: Navigate?
    ) {
    }

    override fun getRecyclerAdapter(): CwJujiComponent47Adapter {
        // The adapter is built with only a context, so no item click listener is passed to it.
        return CwJujiComponent47Adapter(requireContext())
    }

    override fun getLayoutResID(): Int {
        return R.layout.cw_category59listfragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeader()
        loadData()
    }

    fun setHeader() {
        requireView().findViewById<TextView>(R.id.searchText).setOnClickListener {
            val intent = Intent()
            intent.setClassName(
                it.context,
                "com.fenralia.app.appfactory.activity.search.SearchActivity"

            )
            it.context.startActivity(intent)
        }
        loadingView.setOnClickListener {
            // Taps are ignored while already loading, so only one retry request runs at a time.
            if (TYPE_LOADING != currentState) {
                closeStateView()
                showStateView(TYPE_LOADING, false)
                loadData()
            }
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = GridLayoutManager(context, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Adapter position p reads data[p - 1]. Components fill both columns and other
                // items take one, so plain items pair up two per row.
                return if (recyclerAdapter.data[position - 1].isZuJian) 2 else 1;
            }
        }
        return manager
    }


    override fun Suceess(result: BaseMessageReceiver?) {
        // A response after the fragment has left its activity is dropped, since the code below
        // needs requireView and requireContext.
        if (activity == null) {
            return
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (pageIndex==1){
            recyclerAdapter.data.clear()
            // The header shows only when navigate.cw_series_search equals "1". An empty logo
            // string hides the logo.
            if (result?.orginData?.optJSONObject("data")?.optJSONObject("navigate")?.optString("cw_series_search")=="1"){
                requireView().findViewById<ConstraintLayout>(R.id.header_layout).visibility= View.VISIBLE
                val logo=java.lang.String.valueOf(result?.orginData?.optJSONObject("data")?.optJSONObject("navigate")?.optString("cw_series_search_logo"))
                if (!TextUtils.isEmpty(logo)){
                    requireView().findViewById<ImageView>(R.id.searchLogo).visibility= View.VISIBLE
                    GlideUtils.loadUrl(
                        logo,
                        requireView().findViewById<ImageView>(R.id.searchLogo),
                        null,
                        AppFactoryGlobalConfig.defaultImageLoadDrawable)
                }else{
                    requireView().findViewById<ImageView>(R.id.searchLogo).visibility= View.GONE
                }
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.header_layout).visibility= View.GONE
            }

        }
        closeStateView()
        val pageBean = result?.orginData?.optJSONObject("data")?.optJSONObject("paging")

        val data = ArticleListData()
        try {
            data.readFromJson(result?.orginData)
            // Components are marked for margins and added only with page 1, so later pages do not
            // repeat them.
            if (pageIndex == 1) {
                for (componentItem in data.componentItems) {
                    componentItem.needSetMargin = true
                }
                addComponent(data.componentItems)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Taken before appending, this is where the new range begins: 24 items plus 12 new gives
        // notifyItemRangeInserted(24, 12).
        val itemCount = recyclerAdapter.itemCount
        try {
            val array  =  JSON.parseArray(
                java.lang.String.valueOf(
                    result?.orginData?.optJSONObject("data")?.optJSONArray("meta")
                ), CwRecommendItem::class.java
            )
            if (array !=null){
                for ((index,bean) in array.withIndex()){
                    // A marker title turns the item into a component holding the ArticleListData
                    // entry at the same index. If articleList lacks that index, the exception
                    // skips the append for this response.
                    if (bean.title =="这是一个组件"){
                        bean.isZuJian = true
                        bean.orginDataObject = data.articleList[index].orginDataObject;
                    }
                }
            }
            if (array != null) recyclerAdapter.data.addAll(array)
            // Page 1 always redraws fully, even with no meta array, because the list was cleared
            // above.
            if (pageIndex == 1){
                recyclerView.notifyDataSetChanged()
            }else if (array != null){
                recyclerView.notifyItemRangeInserted(itemCount, array.size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is checked after both parse blocks, so a failed parse on page 1 still ends in the
        // no-content state.
        if (recyclerAdapter.itemCount == 0) {
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    override fun Failure(obj: Any?) {
        if (activity == null) {
            return
        }
        // Page 1 is never lowered. A failed page 3 leaves pageIndex 2, so the next load-more asks
        // for 3 again.
        if (pageIndex > 1) pageIndex--
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        closeStateView()
        // With no items, the network error view replaces the list. Otherwise the items stay and a
        // toast reports the failure.
        if (recyclerAdapter.itemCount == 0) {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        } else {
            ToastUtil.show(requireContext(), "获取数据失败")
        }
    }

    override fun otherData(result: String?) {
        // Other responses go through Failure, including the page step-back.
        Failure(result)
    }

}
