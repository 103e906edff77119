/*
 * Shows a paged grid of series items for one catalog, fetched twelve per page through
 * DataInvokeUtil with this fragment as the callback. Refresh sets pageIndex to 1 and load-more
 * increments it. Suceess or Failure then finishes the refresh layout, and Failure steps pageIndex
 * back. On the first page the list is cleared, the search header is toggled from the response's
 * navigate block, and component items are passed to addComponent before meta items are appended.
 * The style read from the app config in initArgs sets grid padding, component padding and each
 * item's contentStyle, and the bottom-sheet action stores a blocked id and drops that item.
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
import com.torvarex.project.shanshipin.listadpter.SpaceItem
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.utils.DisplayUtil

class CwCpt37MoreListFragment :BaseRecyclerListFragment<CwJujiComponent37Adapter>(),LoadNetworkBack<BaseMessageReceiver>{

    /**
     * 0 gives 8dp side padding on the grid and padded components. The value is copied into every
     * item's contentStyle, where 2 makes an item span the full row.
     */
    var style: Int=0

    private val itemClickListener = object : SimpleBottomSheetDialogPK.ItemClickListener {
        // Only index 0 acts. It blocks the item whose id equals tagData's string form, and if ids
        // repeat, the last match in the list is the one removed.
        override fun itemClicked(index: Int, tagData: Any?) {
            if (index == 0) {
                var target: CwRecommendItem? = null
                for (cw in recyclerAdapter.data) {
                    if (cw.id == tagData.toString()) {
                        target = cw
                    }
                }
                if (target != null) {
                    // The id is stored before the item is removed, so Suceess also filters it out
                    // of pages loaded later.
                    BaoLiaoBlockListUtils.addUserBlockItem(requireActivity(), target.id)
                    recyclerAdapter.data.remove(target)
                    recyclerView.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before it is requested. Failure undoes this, so a failed page is asked
        // for again on the next load-more.
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()

    }
    private fun loadData() {
        // The answer arrives in Suceess, Failure or otherData.
        DataInvokeUtil.getArticleListById(catalogID ,pageIndex , 12,"",this,
                BaseMessageReceiver())
    }

    override fun setRefreshLayoutColor(
        refreshLayout: XSmartRefreshLayout?,
        navigate: Navigate?
    ) {
    }

    override fun getRecyclerAdapter(): CwJujiComponent37Adapter {
        // itemClickListener's blocking runs only when the adapter calls it.
        return CwJujiComponent37Adapter(requireContext(), simpleItemClickListener = itemClickListener)
    }

    override fun getLayoutResID(): Int {
        return R.layout.cw_category59listfragment
    }

    override fun initArgs() {
        super.initArgs()
        // Only the first navigate's children are read. The last child whose id equals catalogID
        // sets style, and with no match style stays 0.
        val array = AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).navigates[0].categoryChildren
        // a configuration whose navigates carry no children leaves the style at 0
        for (component in array ?: emptyList()) {
            if (component.id == catalogID){
                style = component.style
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is wired before the first load, so the search box and retry tap work while
        // the request is pending.
        setHeader()
        loadData()
    }

    fun setHeader() {
        requireView().findViewById<TextView>(R.id.searchText).setOnClickListener {
            val intent = Intent()
            // The search screen is resolved by class name at run time, so this module holds no
            // compile-time reference to it.
            intent.setClassName(
                it.context,
                "com.fenralia.app.appfactory.activity.search.SearchActivity"

            )
            it.context.startActivity(intent)
        }
        loadingView.setOnClickListener {
            // Taps are ignored while already loading, so repeated taps do not start overlapping
            // requests.
            if (TYPE_LOADING != currentState) {
                closeStateView()
                showStateView(TYPE_LOADING, false)
                loadData()
            }
        }
    }

    override fun initView() {
        super.initView()
        val space = requireActivity().resources.getDimensionPixelSize(R.dimen.dimen0)
        recyclerView.addItemDecoration(SpaceItem(space))
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Reads style, so padding reflects whatever initArgs has set by the time this is called.
        if (style == 0){
            recyclerView.setPadding(DisplayUtil.dip2px(context, 8f),0,DisplayUtil.dip2px(context, 8f),0)
        }else{
            recyclerView.setPadding(0,0,0,0)
        }
        val manager = GridLayoutManager(context, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Adapter position p reads data[p - 1]. Components and contentStyle 2 items fill
                // all three columns, and others take one, e.g. style 1 gives three items per row.
                return if (recyclerAdapter.data[position - 1].isZuJian) 3 else if (recyclerAdapter.data[position - 1].contentStyle==2) 3 else 1;
            }
        }
        return manager
    }


    override fun Suceess(result: BaseMessageReceiver?) {
        // A response that arrives after the fragment has left its activity is dropped, since the
        // steps below need requireView and requireContext.
        if (activity == null) {
            return
        }
        // Both are finished because either a refresh or a load-more may be pending.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (pageIndex==1){
            recyclerAdapter.data.clear()
            // The header shows only when navigate.cw_series_search is exactly "1". An empty logo
            // string hides the logo image.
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
        if (pageBean != null) {
            // A missing paging object leaves no-more-data unchanged. Missing keys both default to
            // 0 and so end load-more, while currentPage 3 of lastPage 5 keeps it on.
            if (pageBean.optInt("lastPage", 0) == pageBean.optInt("currentPage", 0)) {
                refreshLayout.setNoMoreData(true)
            } else {
                refreshLayout.setNoMoreData(false)
            }
        }
        val data = ArticleListData()
        try {
            data.readFromJson(result?.orginData)
            if (pageIndex == 1) {
                for (componentItem in data.componentItems) {
                    componentItem.needSetMargin = true
                    if (style == 0) {
                        componentItem.hasPadding = true
                    }
                }
                addComponent(data.componentItems)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The count is taken before appending, so it is the first inserted position: 20 items plus
        // 10 kept gives notifyItemRangeInserted(20, 10).
        val itemCount = recyclerAdapter.itemCount
        try {
            val array  = JSON.parseArray(
                java.lang.String.valueOf(
                    result?.orginData?.optJSONObject("data")?.optJSONArray("meta")
                ), CwRecommendItem::class.java
            )
            if (array !=null){
                for ((index,bean) in array.withIndex()){
                    // Marker-titled items become components holding the ArticleListData entry at
                    // the same index. If articleList lacks that index, the exception ends this
                    // block before anything is appended.
                    if (bean.title =="这是一个组件"){
                        bean.isZuJian = true
                        bean.orginDataObject = data.articleList[index].orginDataObject;
                    }
                }
            }

            val blockedIds =  BaoLiaoBlockListUtils.getUserBlockedList(requireContext())
            val unblockedItems=  arrayListOf<CwRecommendItem>()
            if (array !=null){
                for (bean in array){
                    bean.contentStyle = style
                }
                // keep only items whose id is not in the user's block list
                for (item in array){
                    // add serves as a membership test, where true means the id was not blocked.
                    // Removing it again leaves blockedIds as it was, and duplicate ids within a
                    // page are all kept.
                    if ( blockedIds.add(item.id)){
                        blockedIds.remove(item.id)
                        unblockedItems.add(item)
                    }
                }
                recyclerAdapter.data.addAll(unblockedItems)
                if (pageIndex == 1){
                    recyclerView.notifyDataSetChanged()
                }else{
                    // The range size comes from the filtered list, not the parsed array.
                    recyclerView.notifyItemRangeInserted(itemCount, unblockedItems.size)
                }
            }else if (pageIndex == 1){
                recyclerView.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This check runs even after a parse error, so an empty adapter always ends in the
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
        // With nothing loaded, the network error view replaces the list. Otherwise the items stay
        // and only a toast appears.
        if (recyclerAdapter.itemCount == 0) {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        } else {
            ToastUtil.show(requireContext(), "获取数据失败")
        }
    }

    override fun otherData(result: String?) {
        // Any other response is treated as a failure, including the page step-back.
        Failure(result)
    }

}
