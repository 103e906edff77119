/*
 * Shows the live update feed for one article. Setting up the views asks the presenter for the
 * first page, and the presenter calls back updateLiveItemData with regular items, pinned items, an
 * auto-refresh flag and a has-more flag. Pinned items sit at the head of the adapter list.
 * Auto-refresh results are inserted just after the pinned items, and other results are appended.
 * Pull-to-refresh, load-more and order-change events all go through refresh(). In DESC order, the
 * first answer to arrive starts the presenter's polling.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroLiveDetailFragment extends BaseFragment implements IMicroLiveDetailView, IMicroLiveX, OnRefreshListener, OnLoadMoreListener {

    XSmartRefreshLayout ptrLayout;
    MicroLiveDetailPresenter microLiveDetailPresenter;
    MicroLiveDetailListAdapter microLiveDetailListAdapter;
    RecyclerView recyclerView;
    ArticleItem articleItem;

    @Override
    public int getLayoutResID() {
        return R.layout.micrlive_detailfragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach, which Android calls before onCreate, so the presenter exists before
        // the views request data.
        microLiveDetailPresenter = new MicroLiveDetailPresenter(this);

    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // The article comes from the "data" argument, and without it refresh() sends no request.
        // The fragment registers for EventBus here and unregisters in destory().
        articleItem = getFragmentArguments().getParcelable("data");
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Animations are off, and every update redraws the whole list with notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.ptrLayout);
        // Resets the shared clicked-video index, which updateLiveItemData shifts when auto-refresh
        // inserts items.
        MicroLiveVideoItemHolder.videoHandler.currentClickIndex = -1;
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        microLiveDetailListAdapter = new MicroLiveDetailListAdapter(getActivity(), R.layout.nomore_microlive);
        microLiveDetailListAdapter.articleItem = articleItem;
        recyclerView.addItemDecoration(new MicroLiveDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dime_nine)));
        recyclerView.setAdapter(microLiveDetailListAdapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        // A null date asks for the list from the start in the current order.
        refresh(null);
    }

    //请求数据，refreshDate 为空时从头加载
    void refresh(String refreshDate) {
        if (articleItem != null) {
            // Always requests with isAutoRefresh false, so the answer is handled as a full or
            // load-more page and never as an insert after the pinned items.
            microLiveDetailPresenter.getMicroLiveData(articleItem.getId() + "", false, mQueryOrder, refreshDate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (microLiveDetailPresenter != null) {
            microLiveDetailPresenter.destory();
            microLiveDetailPresenter = null;
        }
    }

    @Override
    public void destory() {
        // Empties and drops the adapter's list and the adapter itself, then unregisters from
        // EventBus. The update methods use the adapter, so they must not run after this.
        microLiveDetailListAdapter.getData().clear();
        microLiveDetailListAdapter.data = null;
        microLiveDetailListAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> livesType3) {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).updateVideoLiveStream(livesType3);
        }
    }

    @Override
    public void errorCall() {
        // Closes the load-more footer and the loading view, then passes the error to the host
        // activity.
        ptrLayout.finishLoadMore();
        hideLoadingView();
        ((IMicroLiveView)getActivity()).errorCall();
    }

    /**
     * Number of pinned items at the head of the adapter list. New auto-refresh items are inserted
     * at this index.
     */
    int topicSize = 0;

    /**
     * True when the next answer should rebuild the list. It is true at start and is set again by
     * pull-to-refresh and by order-change events. It is cleared after each handled answer.
     */
    boolean flag = true;

    @Override
    public synchronized void updateLiveItemData(List<Lives> defaultLiveLis, List<Lives> notDefaultLiveList, boolean freshpage, boolean hasMore) {

        Log.w("APPTAG", "自动刷新后的数据长度 " + (defaultLiveLis != null ? defaultLiveLis.size() : 0));

        hideLoadingView();
        // A null regular list goes to errorCall, while an empty list is a valid answer.
        if (defaultLiveLis != null) {
            // Rebuild: the list is cleared and the pinned items go first. Example: 2 pinned and 10
            // regular items in a normal answer give topicSize 2, with the regular items at
            // positions 2 to 11.
            if (flag) {
                microLiveDetailListAdapter.getData().clear();
                if (notDefaultLiveList != null) {

                    topicSize = notDefaultLiveList.size();
                    microLiveDetailListAdapter.getData().addAll(0, notDefaultLiveList);
                } else {
                    topicSize = 0;
                }
            }

            // Auto-refresh answer: the first new item's publish time becomes the next poll date,
            // and the new items go right after the pinned ones. A clicked video index of 0 or more
            // shifts by the number added, e.g. 5 becomes 8 after 3 new items.
            if (freshpage) {

                if (defaultLiveLis.size() > 0) {
                    microLiveDetailPresenter.refreshDate = defaultLiveLis.get(0).getPublishtime();
                }

                microLiveDetailListAdapter.getData().addAll(topicSize, defaultLiveLis);
                if (MicroLiveVideoItemHolder.videoHandler.currentClickIndex >= 0) MicroLiveVideoItemHolder.videoHandler.currentClickIndex += defaultLiveLis.size();
            } else {
                int start = microLiveDetailListAdapter.getItemCount() - 1;
                microLiveDetailListAdapter.getData().addAll(defaultLiveLis);
            }

            // When no date is known yet, it is taken from the first regular item, just after the
            // pinned ones. The bounds check skips this when the list holds only pinned items.
            if (microLiveDetailListAdapter.getItemCount() > 0 && TextUtils.isEmpty(microLiveDetailPresenter.refreshDate)) {

                int indedx = 0 + (notDefaultLiveList != null ? notDefaultLiveList.size() : 0);
                if (indedx < microLiveDetailListAdapter.getItemCount()) {
                    microLiveDetailPresenter.refreshDate = microLiveDetailListAdapter.getItem(indedx).getPublishdate_format();
                }
            }

            // Polling starts once per DESC load, because isFirst is set again only by
            // pull-to-refresh in DESC or by switching to DESC.
            if (isFirst && mQueryOrder == IMicroLiveDetailView.DESC) {
                isFirst = false;
                Log.w("APPTAG", "开始自动刷新" );
                microLiveDetailPresenter.startAutoRefresh();
            }

            //收起刷新
            ptrLayout.finishRefresh();
            // Paging state applies only to answers that are not auto-refresh. A hasMore of false
            // shows the no-more footer and turns nested scrolling on.
            if (!freshpage) {
                if (hasMore) {
                    ptrLayout.finishLoadMore();
                    ptrLayout.setNestedScrollingEnabled(false);
                } else {
                    ptrLayout.finishLoadMoreWithNoMoreData();
                    ptrLayout.setNestedScrollingEnabled(true);
                }
            }
            microLiveDetailListAdapter.notifyDataSetChanged();
            flag = false;
        } else {
            errorCall();
        }

    }


    protected void hideLoadingView() {
        if (getActivity() != null && getActivity() instanceof IMicroLiveView) {
            ((IMicroLiveView) getActivity()).hideLoadingView();
        }
    }

    public int mQueryOrder = IMicroLiveDetailView.DESC;
    boolean isFirst = true;

    /**
     * Event data false selects ASC and true selects DESC. flag is set even when the order is
     * unchanged, so the next answer still rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQueryOrder(ChangeMicroLiveDetailOrderEvent changeJ8LiveListOrderEvent) {

            flag = true;
        Boolean isDesc = changeJ8LiveListOrderEvent.getData();
        Log.i(TAG, "changeQueryOrder is desc " + isDesc);
        int order = isDesc == false ? IMicroLiveDetailView.ASC : IMicroLiveDetailView.DESC;
        if (mQueryOrder != order) {
            mQueryOrder = order;
            // On a real change the date is cleared. Polling is stopped for ASC, or re-armed
            // through isFirst for DESC. The list is then emptied and reloaded from the start.
            microLiveDetailPresenter.refreshDate = null;
            if (mQueryOrder == IMicroLiveDetailView.ASC) {
                microLiveDetailPresenter.cancelAutoRefresh();
            } else {
                isFirst = true;
            }
            microLiveDetailListAdapter.getData().clear();
            microLiveDetailListAdapter.notifyDataSetChanged();
            ptrLayout.closeHeaderOrFooter();
            refresh(null);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        flag = true;
        // Stops polling before reloading. In DESC it also clears the date and lets the next answer
        // restart polling.
        microLiveDetailPresenter.cancelAutoRefresh();
        if (mQueryOrder == IMicroLiveDetailView.DESC) {
            isFirst = true;
            microLiveDetailPresenter.refreshDate = null;
        }
        // Posts a video play event carrying true before the reload.
        MicroLiveDetailItemVideoPlayEvent event = new MicroLiveDetailItemVideoPlayEvent();
        event.setData(true);
        EventBus.getDefault().post(event);
        refresh(null);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {


        // Load-more continues from the publish date of the last item. An empty list or an empty
        // date passes null, which reloads from the start.
        int itemCount = microLiveDetailListAdapter.getItemCount();
        String refreshDateRes = null;
        if (itemCount > 0) {
            int index = itemCount - 1;
            if (!TextUtils.isEmpty(microLiveDetailListAdapter.getItem(index).getPublishdate_format())) {
                refreshDateRes = microLiveDetailListAdapter.getItem(index).getPublishdate_format();
                Log.w(TAG, "refreshDate:" + refreshDateRes);
            }
        }
        refresh(refreshDateRes);

    }
}
