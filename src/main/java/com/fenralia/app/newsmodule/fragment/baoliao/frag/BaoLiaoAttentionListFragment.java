/*
 * Shows a paged list of revelation posts from users the current user follows, with inline video
 * playback stopped or resumed as the fragment is paused, hidden or left. A refresh or load-more
 * sets pageIndex and calls loadData, which requests that page only when the followed-user list is
 * non-empty, fills each video's poster from its first format, and hands the parsed bean to
 * success, which appends items that pass both block lists. A second success overload takes
 * ArticleListDataWithAdv; onRefresh feeds it cached data when the list is empty, and on page 1 it
 * writes the cache under catalogID. fault steps pageIndex back so a failed page is retried. Item
 * clicks open the detail screen and record history for logged-in users, and bottom-sheet actions
 * unfollow, block a post, block its author or report.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.fenralia.app.cw.BaoLiaoAttentionListResultBean;
import com.fenralia.app.cw.CWApi;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoAttentionListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener , SimpleBottomSheetDialog.ItemClickListener {
    HistoryInvoker historyInvoker;

    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        return new BaoLiaoNavListAdapter(getActivity(),recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback follows the fragment lifecycle: paused here, resumed in onResume.
        recyclerAdapter.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerAdapter.playResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled, and it stops playback instead of pausing; becoming visible again
        // starts nothing here.
        if(hidden){
            if(recyclerAdapter!=null){
                recyclerAdapter.stopPlay();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            if(recyclerAdapter!=null){
                recyclerAdapter.stopPlay();
            }
        }
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh is delayed 200 ms, so the first load goes through onRefresh, the same path
        // as pull-to-refresh.
        refreshLayout.autoRefresh(200);
        recyclerAdapter.isMyAttentionList = true;
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        // Divider between cards: dimen5 thick in opaque light grey (0xffeeeeee), with dimen12
        // passed as the third size argument.
        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(com.fenralia.app.newsmodule.R.dimen.dimen5), 0xffeeeeee, view.getResources().getDimensionPixelOffset(com.fenralia.app.newsmodule.R.dimen.dimen12)));
        loadingImage.setOnClickListener(v -> {
            // Taps on the retry image are ignored while a load is already showing, so repeated
            // taps do not start parallel page-1 requests.
            if(!currentState.equals("loading")) {
                showStateView("loading",false);
                pageIndex = 1;
                loadData();
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(),true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request; fault lowers it again if the request
        // fails.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ArticleListDataWithAdv cacheData = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);

        // Cached data keyed by catalogID is shown only when the list is empty and the cache has
        // items, so something appears before the network answers; the page-1 load below then
        // clears and replaces it.
        if(recyclerAdapter != null && recyclerAdapter.getItemCount() == 0 && cacheData != null && cacheData.articleList.size()>0){
            success(cacheData);
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData(){
        // With no followed users nothing is requested: both refresh and load-more indicators are
        // ended, the list is emptied and the empty state is shown.
        if (BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().size() > 0) {

            CWApi.INSTANCE.getOldCmsApi().getRevelationList(DataInvokeUtil.TenantId, pageIndex, perPageSize, "", "", BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().toString(),"")
                    .map(new Function<JSONObject, JSONObject>() {
                        @Override
                        public JSONObject apply(JSONObject s) throws Exception {

                            // Runs before the JSON is turned into the bean. For each revelation's
                            // video entries, the first format's image is copied into "poster"; an
                            // entry with no formats is left as is, and a missing image gives an
                            // empty string. If returnData is absent the chain throws, which
                            // reaches onError and fault.
                            JSONArray revelations = s.optJSONObject("returnData").optJSONArray("revelations");
                            for (int i = 0; revelations != null && i < revelations.length(); i++) {
                                JSONArray video = revelations.optJSONObject(i).optJSONArray("video");
                                for (int n = 0; video != null && n < video.length(); n++) {
                                    JSONObject videoItem = video.optJSONObject(n);
                                    JSONArray formats = videoItem.optJSONArray("formats");
                                    if(formats != null && formats.length()>0)videoItem.putOpt("poster",formats.optJSONObject(0).optString("image"));
                                }
                            }

                            return s;
                        }
                    }).compose(TransUtils.fastJSonTransform(BaoLiaoAttentionListResultBean.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Observer<BaoLiaoAttentionListResultBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaoLiaoAttentionListResultBean baoLiaoAttentionListResultBean) {
                            success(baoLiaoAttentionListResultBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure in the request, the poster step or the conversion is
                            // logged and handled by fault.
                            Log.w("APPFAC", "" + e);
                            fault(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            recyclerAdapter.getData().clear();
            recyclerView.notifyDataSetChanged();
            showStateView("noContent",false);
        }
    }

    private void success(BaoLiaoAttentionListResultBean retBean){
        refreshLayout.finishRefresh();
        // A null returnData ends load-more normally instead of marking no more data, so the user
        // can still pull for the next page.
        if(retBean.returnData != null && !retBean.returnData.haveMore())
            refreshLayout.finishLoadMoreWithNoMoreData();
        else
            refreshLayout.finishLoadMore();

        // Clearing page 1 first makes lastCount 0, so the whole list is redrawn below.
        if(pageIndex == 1)recyclerAdapter.getData().clear();
        int lastCount = recyclerAdapter.getItemCount();
        int contentSize = 0;
        // contentSize counts items the server sent before block filtering. If page 1 returns 5
        // items that are all blocked, the list stays empty but contentSize is 5, so the empty
        // state is closed instead of shown.
        if(retBean.returnData != null && retBean.returnData.revelations != null)contentSize = retBean.returnData.revelations.size();

        if(retBean.returnData != null && retBean.returnData.revelations != null){

            Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
            Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

            for (BaoNiaoListItem item : retBean.returnData.revelations) {
                try {

                    // A post is dropped when its id, as a string, is in the blocked-post set or
                    // its uid is in the blocked-author set; an exception here skips only that
                    // post.
                    if (!userBlockedList.contains(item.getId()+"")&&!userBlockedPeopleList.contains(item.getUid())) {
                        recyclerAdapter.getData().add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(pageIndex == 1)
            recyclerView.notifyDataSetChanged();
        else
            recyclerView.notifyItemRangeInserted(lastCount,recyclerAdapter.getItemCount() - lastCount);


        if(pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && contentSize == 0){
            showStateView("noContent",false);
        }else{
            closeStateView();
        }
    }

    @Override
    public void success(ArticleListDataWithAdv columnChannelData) {

        // Only page 1 ends the refresh and is written to the cache under catalogID, the same key
        // onRefresh reads.
        if(pageIndex == 1) {
            refreshLayout.finishRefresh();
            CacheDataKt.saveData(this, catalogID, columnChannelData.orginData + "");

        }


        if(!columnChannelData.more){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.finishLoadMore();
        }

        JSONObject dataJsonObject = columnChannelData.orginData.optJSONObject("data");

        // The floating button group is shown only when the page data carries its field, and hidden
        // otherwise.
        if(FloatButtonGroup.haveFloatField(dataJsonObject)) {
            initFloatWin(dataJsonObject);
        }else{
            hideFloatWin();
        }

        // Page 1 replaces the list and adds its component items; a failure there is printed and
        // the articles are still added.
        if(pageIndex == 1){
            recyclerAdapter.getData().clear();

            try{
                addComponent(columnChannelData.componentItems);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

        for (ArticleItem item: columnChannelData.articleList) {
            if(item.orginDataObject != null){
                try {

                    // Each article's raw JSON is parsed by fastjson into a BaoNiaoListItem and
                    // passes the same block-list test as the other success; articles without raw
                    // JSON are skipped, and a parse failure drops only that article.
                    BaoNiaoListItem baoNiaoListItem = JSON.parseObject(item.orginDataObject+"", BaoNiaoListItem.class);
                    if(!userBlockedList.contains(baoNiaoListItem.getId()+"")&&!userBlockedPeopleList.contains(baoNiaoListItem.getUid())){
                        recyclerAdapter.getData().add(baoNiaoListItem);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        int lastCount = recyclerAdapter.getItemCount();

        if(pageIndex == 1)
            recyclerView.notifyDataSetChanged();
        else
            recyclerView.notifyItemRangeInserted(lastCount,columnChannelData.articleList.size());


        // Unlike the other success, the empty state here also requires that page 1 had no
        // component items.
        if(pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size()  == 0 && columnChannelData.componentItems.size() == 0){
            showStateView("noContent",false);
        }else{
            closeStateView();
        }

        // Empties the caller's articleList after its items are copied, so passing the same object
        // again adds nothing.
        columnChannelData.articleList.clear();
    }

    /**
     * Stepping pageIndex back makes the next load-more ask for the same page again. A failed page
     * 1 stays at 1.
     */
    @Override
    public void fault(Object error) {
        // Both indicators are ended because fault is used for failed refreshes and failed page
        // loads alike.
        refreshLayout.finishLoadMore();

        refreshLayout.finishRefresh();
        if(pageIndex > 1) pageIndex --;
        // The empty state appears only when no rows are displayed; otherwise rows already loaded
        // stay visible.
        if(recyclerAdapter.getItemCount() == 0){
            showStateView("noContent",false);
        }else {
            closeStateView();
        }
    }

    @Override
    public void onItemClick(int position, boolean isHeader, BaseRecyclerAdapter baseRecyclerAdapter) {
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        // The detail screen gets the post's id, its status, and its share page address as "url".
        intent.putExtra("id", recyclerAdapter.getItem(position).getId());
        intent.putExtra("status", recyclerAdapter.getItem(position).getStatus());
        intent.putExtra("url", recyclerAdapter.getItem(position).getShareHtml());
        startActivity(getActivity(), intent);
        if(recyclerAdapter!=null){
            // Playback stops as the detail screen opens.
            recyclerAdapter.stopPlay();
        }
       //---------添加爆料历史--------//
        if (historyInvoker==null){
            historyInvoker=new HistoryInvoker();
        }
        // History is recorded only for a logged-in user, with an empty summary and the post's
        // title, share page and logo; a failed history call is ignored.
        if (UserInfo.getUserInfo(getContext()).isLogin()){
            BaoNiaoListItem baoNiaoListItem = recyclerAdapter.getItem(position);
            AddHistoryParamsData paramsData = new AddHistoryParamsData();
            paramsData.source = 19;
            paramsData.source_id = recyclerAdapter.getItem(position).getId();
            paramsData.summary = "";
            paramsData.title = baoNiaoListItem.getTitle();
            paramsData.type = "19";
            paramsData.url = baoNiaoListItem.getShareHtml();
            paramsData.logo = baoNiaoListItem.getLogo();
            historyInvoker.addHistory(UserInfo.getUserInfo(getContext()).getUserid(), paramsData, new HistoryInvoker.AddHistoryCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.e("添加成功");
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    public void choosed() {
        super.choosed();

        // Opening this tab while logged out starts the login flow; loginState reloads the list on
        // any LoginEvent.
        if(getActivity() != null && !UserInfo.isLogin(getActivity())){
            LoginUtils.invokeLogin(requireActivity());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent ev) {
        // Goes through onRefresh, so a cached page may be shown first when the list is empty, then
        // page 1 is requested.
        onRefresh(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList event) {
        if (recyclerAdapter != null) {
            // Stops playback when an OnPauseBaoliaoViedeoList event is posted.
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void itemClicked(int actionRes, Object extraData) {

        // Actions apply to the row at currentClickMorePosition: 0 unfollows the author, 1 blocks
        // the author, 2 blocks the post, 3 opens the report dialog.
        switch (actionRes){

            case 0:

                recyclerAdapter.cancelAttention(UserInfo.getUserInfo(requireActivity()),null, recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition),result -> {
                    // After unfollowing succeeds, the list reloads from page 1 so that author's
                    // posts disappear.
                    pageIndex = 1;
                    refreshLayout.autoRefresh();
                });

                break;
            // 拉入黑名单
            case 2:
                // Cases 1 and 2 act only when the stored position is inside the current list.
                if(recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()){
                    String uid = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                    // Stores the post's id in the post block list, the same set the success
                    // methods check against item ids, and removes only that row.
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(),uid);
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }

                break;
            case 1:
                if(recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()){
                    String uid = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid();
                    // Stores the author's uid in the people block list, then removes every
                    // displayed post by that author, not only the clicked one.
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(),uid);
                    removeDataByBlockPeople();
                }
                break;
            case 3:

                // The report dialog receives the author's uid of the selected post.
                BaoLiaoItemMoreHandler.showReportDialog(getContext(),recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(),getChildFragmentManager());
                break;
            default:
                break;

        }
    }


    private void removeDataByBlockPeople(){
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        // Iterating over a copy lets rows be removed from the live list without a
        // ConcurrentModificationException; a failure on one item skips only that item.
        List<BaoNiaoListItem> tempList = new ArrayList<>(recyclerAdapter.getData());


        for (BaoNiaoListItem item:  tempList) {
            try {
                if(userBlockedPeopleList.contains(item.getUid())){
                    recyclerAdapter.getData().remove(item);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        recyclerView.notifyDataSetChanged();
    }
}
