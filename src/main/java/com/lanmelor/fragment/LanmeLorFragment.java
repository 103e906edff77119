/*
 * Shows a paged two-column grid of list items for one catalog and a publish button that opens an
 * upload screen for logged-in users. initArgs reads the catalog id and item from the arguments.
 * initOther creates the NewsListDataInvoker and starts the first refresh. refresh and loadMore set
 * pageIndex and request that page, and the invoker answers through success or fault. Those
 * callbacks close the refresh header or load-more footer, fill or extend the adapter, and move
 * pageIndex back on failure. The catid and community_media_type taken from responses go into the
 * publish intent.
 */
package com.lanmelor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.activity.VideoUpLoadActivity;
import com.lanmelor.adapter.LanmeLorListAdapter;
import com.lanmelor.adapter.LanmeLorListDivider;
import com.lanmelor.model.listitem.LanmeLorListDataReceiver;

import org.json.JSONObject;

public class LanmeLorFragment extends BaseRecyclerListFragment<LanmeLorListAdapter> implements DataInvokeCallBack<LanmeLorListDataReceiver>, View.OnClickListener {

    protected NewsListDataInvoker newsListDataInvoker;
    protected LanmeLorListAdapter lanmeLorListAdapter;
    protected String community_media_type;
    private String catid;
    /** the page reached before the last refresh, taken back when that refresh fails over rows */
    private int pageBeforeRefresh;


    protected View publish;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_lanmelor;
    }

    @Override
    public LanmeLorListAdapter getRecyclerAdapter() {
        // Created once and reused, so the adapter handed to the base class is the same object that
        // success and fault read through lanmeLorListAdapter.
        if (lanmeLorListAdapter == null) {
            lanmeLorListAdapter = new LanmeLorListAdapter(getActivity());
        }
        return lanmeLorListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        // Two columns, vertical scrolling, not reversed.
        return new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void initView() {
        super.initView();

        publish = mRootView.findViewById(R.id.publish);
        publish.setOnClickListener(this);
        // With no item animator, the notify calls below redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        // The divider thickness is the dimen3 resource in pixels, drawn in black.
        recyclerView.addItemDecoration(new LanmeLorListDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen3), Color.BLACK));
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while already loading, so repeated taps cannot start
                // overlapping refreshes.
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    refresh();
                }
            }
        });


    }

    protected void loadMore() {
        // The page is advanced before the request, and fault moves it back if the request fails.
        pageIndex++;

        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true, new LanmeLorListDataReceiver());

    }

    protected void refresh() {

        // For example, if the list is at page 3 and this refresh fails with rows still shown,
        // fault restores 3, so the next load-more asks for page 4.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true, new LanmeLorListDataReceiver());
    }


    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle arg = null;


        // Fresh arguments are kept in saveInstanceArguments, so a later call with no arguments
        // falls back to that saved bundle.
        if (getFragmentArguments() != null) {
            arg = getFragmentArguments();
            saveInstanceArguments = arg;
            arg = saveInstanceArguments;
        } else {
            arg = saveInstanceArguments;
        }
        if (arg != null) {

            // When no bundle is available, catalogID and catalogItem keep their previous values.
            catalogID = arg.getString("id");

            catalogItem = (CatalogItem) arg.getParcelable("catalog");
        }
    }

    @Override
    protected void initOther() {
        super.initOther();

        // The invoker must exist before refresh runs, because refresh calls it directly.
        newsListDataInvoker = new NewsListDataInvoker(this);
        refresh();
    }

    @Override
    public void success(LanmeLorListDataReceiver receiver) {
        closeStateView();
        // Page 1 means this response answers a refresh, so the header is closed.
        if(pageIndex == 1)  refreshLayout.finishRefresh();
        // When more is false, the footer is marked as having no more data, which stops further
        // load-more calls from the layout.
        if(!receiver.more) refreshLayout.finishLoadMoreWithNoMoreData();
        else refreshLayout.finishLoadMore();
        JSONObject jsonObject = receiver.orginData.optJSONObject("data");
        // float buttons
        if (FloatButtonGroup.haveFloatField(jsonObject)) {
            initFloatWin(jsonObject);
        } else {
            hideFloatWin();
        }

        if (!TextUtils.isEmpty(receiver.getCatid())) {
            catid = receiver.getCatid();
        }
        if (!TextUtils.isEmpty(receiver.getCommunity_media_type())) {
            community_media_type = receiver.getCommunity_media_type();
        }
        // The count is taken before appending, so it is the first inserted position. For example,
        // with 20 rows and a page of 10, rows 20 to 29 are reported as inserted.
        int startIndex = recyclerAdapter.getItemCount();
        if (receiver.lanmeLorListItemList != null) {
            if (pageIndex == 1) {
                try{
                    // A failure in the components is only logged, so the list still shows.
                    addComponent(receiver.componentItems);
                }catch (Exception e){
                    e.printStackTrace();
                }

                lanmeLorListAdapter.setData(receiver.lanmeLorListItemList);
                // An empty first page still replaces the data, so old rows are cleared, and then
                // the no-content state is shown.
                if (receiver.lanmeLorListItemList.size() == 0) {
                    showStateView("noContent", false);
                }
                recyclerView.notifyDataSetChanged();
            } else {

                // Rows are appended into the adapter's own list, and only that range is notified.
                lanmeLorListAdapter.getData().addAll(receiver.lanmeLorListItemList);
                recyclerView.notifyItemRangeInserted(startIndex, receiver.lanmeLorListItemList.size());

            }

        } else {

            // A missing list is treated as a failure with a null cause, so on an empty first page
            // it shows no content instead of the network error.
            fault(null);
        }

    }

    @Override
    public void fault(Object ob) {
        // A full-screen state appears only when page 1 fails and the list is empty. A null cause
        // shows no content, anything else shows the network state. When page 1 fails over a
        // non-empty list the refresh header is closed and the page reached before it is taken
        // back. Otherwise only the load-more footer is closed.
        if(pageIndex==1 && lanmeLorListAdapter.getData().size() == 0){
            refreshLayout.finishRefresh();
            if (ob == null) {
                showStateView("noContent", false);
            } else {
                showStateView("network", false);
            }
            // Page 1 drops to 0, so a following load-more asks for page 1 again.
            pageIndex--;
        }else if(pageIndex==1){
            refreshLayout.finishRefresh();
            pageIndex = pageBeforeRefresh;
        }else{
            refreshLayout.finishLoadMore();
            // For example, a failed page 3 drops back to 2, so the next load-more retries page 3.
            pageIndex--;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers teardown before initOther has created the invoker.
        if (newsListDataInvoker != null)
            newsListDataInvoker.destory();
        newsListDataInvoker = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (UserInfo.isLogin(getActivity())) {
            Intent intent = new Intent();
            // catid and community_media_type stay null until a response has carried a non-empty
            // value.
            intent.putExtra("catid", catid);


            intent.putExtra("community_media_type", community_media_type);

            intent.setClass(getActivity(), VideoUpLoadActivity.class);

            startActivity(intent);

        } else {
            LoginUtils.invokeLogin(getActivity());

        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }
}
