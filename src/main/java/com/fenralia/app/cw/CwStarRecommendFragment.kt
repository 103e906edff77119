/*
 * Loads the star video list from the CMS page by page and flattens each record's child programs
 * into one list, adding a slice marker after each group, for CwStarRecommendAdapter. A refresh
 * resets pageIndex to 1 and replaces the data. A load-more increments pageIndex and appends, and a
 * failed load-more rolls the counter back. One lazily built VideoListPlayerUtil, bound to
 * recyclerView, is shared with the adapter. It is stopped on pause, on deselection and before each
 * list update, and released in onDestroy.
 */
package com.fenralia.app.cw

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.bean.HkkpprogramBean
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Observable

class CwStarRecommendFragment : BaseRecyclerListFragment<CwStarRecommendAdapter>() {

    /**
     * The counter is advanced before the request, and the error handler undoes it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground.
        videoPlayerListenerUtil.stopPlay()
    }

    override fun onDestroy() {
        // The player is released before the base class handles its own destruction.
        videoPlayerListenerUtil.onDestroy()
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A retry from the state view is started only when not already loading, so repeated taps
        // do not stack requests.
        loadingView.setOnClickListener {
            if (TYPE_LOADING != currentState) {
                showStateView(TYPE_LOADING, false)
                loadData()
            }
        }
        loadData()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // param is a field, so the same body object is reused and only pageNumber changes between
        // calls.
        param.pageNumber = pageIndex
        val rxObs: Observable<StarVideoListResultBean> =
            CWApi.newCmsApi.getStarVideoList(param)
                .compose(TransUtils.fastJSonTransform(StarVideoListResultBean::class.java))
        // The pair keeps the raw result for paging metadata next to the flattened list. For
        // example, a record with three children yields four entries: three programs and then a
        // slice. A record with a null or empty child list adds nothing.
        rxObs.map {
            val list = mutableListOf<HkkpprogramBean>()
            val result = Pair(it, list)

            if (it.data != null && it.data.pageRecords != null) {
                for (i in 0 until it.data.pageRecords.size) {
                    var modeel: CwRecommendItem = it.data.pageRecords[i];

                    if (modeel.hkkpprogramDto != null && modeel.hkkpprogramDto.sonHkkpprogramList != null) {
                        for (j in 0 until modeel.hkkpprogramDto.sonHkkpprogramList.size) {
                            var program = modeel.hkkpprogramDto.sonHkkpprogramList[j]
                            // Children inherit the parent record's hitCount, duration, id (as
                            // cmsId) and type. The adapter uses cmsId and type for its read-count
                            // request and matches cmsId to update counts.
                            program.hitCount = modeel.hitCount
                            program.duration = modeel.duration
                            program.cmsId = modeel.id
                            program.type = modeel.type


                            list.add(program)
                            // a slice divider follows the last video of each group
                            if (j == modeel.hkkpprogramDto.sonHkkpprogramList.size - 1) {
                                list.add(HkkpprogramBean().also { it.isSlice = true })
                            }
                        }
                    }
                }
            }
            result
        }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("Appfac", it.toString())
                // A response that arrives after the fragment is detached is dropped.
                if (activity == null) {
                    return@subscribe;
                }
                // Playback is stopped before the rows change, since the row holding the player may
                // be replaced.
                videoPlayerListenerUtil.stopPlay()
                closeStateView()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                var metaData = it.first.data
                // When haveMore is false, further load-more is disabled until a refresh.
                refreshLayout.setNoMoreData(!metaData.haveMore())

                // Page 1 clears the old data, so a refresh replaces the list instead of appending
                // to it.
                if (pageIndex == 1) {
                    recyclerAdapter.data.clear()
                }

                recyclerAdapter.data.addAll(it.second)

                recyclerView.notifyDataSetChanged();

                // An empty list after loading shows the no-content state instead of a blank list.
                if (recyclerAdapter.itemCount == 0) {
                    showStateView(TYPE_NO_CONTENT, false)
                } else {
                    closeStateView()
                }

            },
                {
                    Log.w("Appfac", it.toString())
                    // A failed load-more leaves the counter on the last page that loaded.
                    if (pageIndex > 1) {
                        pageIndex--
                    }

                    if (activity == null) {
                        return@subscribe;
                    }
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // If rows are already shown, a network error state is used in place of the
                    // empty state.
                    if (recyclerAdapter.itemCount == 0) {
                        showStateView(TYPE_NO_CONTENT, false)
                    } else {
                        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    }
                })


    }

    override fun getRecyclerAdapter(): CwStarRecommendAdapter {
        // The adapter gets this fragment's player util, so taps play inside this list and are
        // stopped by this fragment's lifecycle calls.
        return CwStarRecommendAdapter(requireActivity(), videoPlayerListenerUtil)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(requireActivity(), true)
    }

    /**
     * The activity check matters because the lazy player calls requireContext, which throws if the
     * fragment is detached on first access.
     */
    override fun unChosoed() {
        super.unChosoed()
        if (activity != null) {
            videoPlayerListenerUtil.stopPlay()
        }
    }


    /**
     * Created on first use. requireContext throws if the fragment is not attached, so the first
     * access must happen while attached.
     */
    val videoPlayerListenerUtil: VideoListPlayerUtil by lazy {
        VideoListPlayerUtil(requireContext(), recyclerView as View)
    }


    /**
     * A single request body is reused across pages.
     */
    var param = StarVideoParam()
}
