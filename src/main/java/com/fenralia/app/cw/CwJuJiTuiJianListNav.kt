/*
 * Fragment showing the recommendation grid under a banner header. loadData builds category pairs
 * from a string resource and requests the list from CWApi. In the callback it sends flagged
 * CwRecommendItem entries to the banner and puts the rest in the adapter. The span lookup lets
 * group titles fill both grid columns. Pull to refresh reloads, and load more is switched off
 * after each load.
 */
package com.fenralia.app.cw

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.CwJujiBannerBinding
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CwJuJiTuiJianListNav : BaseRecyclerListFragment<CwJuJiTuiJianListAdapter>() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    /**
     * Left empty because loadData disables load more after every response.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun getRecyclerAdapter(): CwJuJiTuiJianListAdapter {
        return CwJuJiTuiJianListAdapter(requireContext())
    }

    /**
     * Set in onViewCreated before the first loadData, whose callback fills the banner through it.
     */
    lateinit var bannerBinding: CwJujiBannerBinding

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 2 here must match the full-row span of 2 returned for group titles.
        return ViewUtils.generateRecyclerGridLayoutManager(requireContext(), true, 2).apply {
            spanSizeLookup = CWSpanSizeLookup()
        }
    }

    // Group titles span the full row, other items take one column
    inner class CWSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(p: Int): Int {

            // Grid positions count the banner header, so with one header grid position 1 maps to
            // adapter item 0.
            val position = p - recyclerView.headersCount

            if (recyclerAdapter.getItem(position) != null
                && recyclerAdapter.getItem(position).itemType == TypeGridGroupTitle
            ) {
                return 2
            } else {
                return 1
            }
        }

        override fun getSpanIndex(position: Int, spanCount: Int): Int {
            // The column is derived from the span sizes of the preceding positions.
            return super.getSpanIndex(position, spanCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bannerBinding = CwJujiBannerBinding.inflate(layoutInflater)
        // Added as a header, which is why the span lookup subtracts headersCount.
        recyclerView.addHeaderView(bannerBinding.root)

        bannerBinding.setBannerListener()

        loadingView.setOnClickListener {
            loadData()
        }
        loadData()
    }

    fun loadData() {

        // The resource is read as comma-separated "name|number" entries, e.g. "a|1,b|2" becomes
        // [("a",1),("b",2)]; an entry without "|" or with a non-integer number throws.
        val arr = requireActivity().getString(R.string.cwjujituijiancatname).split(",").map {
            val arr = it.split("|")
            arr[0] to arr[1].toInt()
        }
        // The request uses the current user's tag and this tab's catalog id.
        CWApi.getRecommendList(arr, "", UserInfo.getUserInfo(requireContext()).tag
            , 9, catalogItem.catid, "") {
            // The response may arrive after the fragment is detached; it is dropped then.
            if (activity == null) return@getRecommendList
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            closeStateView()
            val oldLast = recyclerAdapter.itemCount
            // The list is cleared before the result is checked, so an empty result or a null
            // result leaves the grid empty.
            recyclerAdapter.data.clear()
            if (it != null && it.isEmpty()) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                // Flagged recommendations go to the banner, the rest into the list
                val bannerData = it?.filter {
                    it is CwRecommendItem && it.flag
                }
                bannerBinding.addBannerData(bannerData)
                if (it != null && bannerData != null) {
                    // removeAll runs in place on the returned list, so that list must be mutable;
                    // the banner items are removed and the remaining items fill the grid.
                    recyclerAdapter.data.addAll(it.apply {
                        removeAll(bannerData.toTypedArray())
                    })
                }
            }
            val itemCount = recyclerAdapter.itemCount
            // A full refresh, because the whole data set has been replaced.
            recyclerAdapter.notifyDataSetChanged()
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableOverScrollBounce(true);        // 是否启用回弹
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }
}
