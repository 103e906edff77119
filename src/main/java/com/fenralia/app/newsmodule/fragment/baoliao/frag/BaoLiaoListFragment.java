/*
 * Shows a paged, pull-to-refresh list of BaoNiaoListItem rows for one catalog, with inline video
 * playback handled by the adapter. onViewCreated starts an auto-refresh, and onRefresh and
 * onLoadMore ask NewsListDataInvoker for a page. The answer comes back through success or fault,
 * where pageIndex decides whether the adapter's list is replaced or appended to. Rows are filtered
 * against locally stored blocked item ids and blocked user ids, and the row "more" menu adds to
 * those sets. Lifecycle, visibility and EventBus callbacks stop or pause playback, and tapping a
 * row opens a detail screen and, for logged-in users, records a history entry.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.IosDialog;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment itself is the data callback, the row click listener, the bottom-sheet menu listener
 * and the IosDialog button listener, so all four flows call back into this one instance.
 */
public class BaoLiaoListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter>
        implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener, SimpleBottomSheetDialog.ItemClickListener,
        IosDialog.ClickListener {

    /**
     * Filled only in onActivityResult for request code 1, and cleared first, so it holds just the
     * latest selection.
     */
    protected List<LocalMediaWithState> imageList = new ArrayList<>();

    /**
     * Created in onViewCreated. Every page request goes through it and answers on success or fault
     * here. It is released in onDestroy and onDetach.
     */
    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        // Builds a new adapter bound to recyclerView, so recyclerView must already exist when the
        // base class calls this.
        return new BaoLiaoNavListAdapter(getActivity(), recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the fragment leaves the foreground; onResume resumes it. Both use
        // recyclerAdapter without a null check.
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
        // Only hiding stops playback; becoming visible again does not restart it here.
        if (hidden && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same rule for pager visibility: losing visibility stops playback, gaining it does
        // nothing.
        if (!isVisibleToUser && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before autoRefresh below, because the resulting onRefresh calls it.
        newsListDataInvoker = new NewsListDataInvoker(this);
        // Starts the refresh animation after a 200 ms delay and fires onRefresh, which loads page
        // 1.
        refreshLayout.autoRefresh(200);
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        // Divider between rows: a dimen5 gap in opaque light grey (0xffeeeeee), with dimen12
        // passed as the third argument.
        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), 0xffeeeeee, view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));


        // Tapping the state image retries from page 1. The currentState check stops repeated taps
        // from sending duplicate requests while "loading" is shown.
        loadingImage.setOnClickListener(v -> {
            if (!currentState.equals("loading")) {
                showStateView("loading", false);
                pageIndex = 1;
                newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
            }
        });

        // Created once per view and shown from the float button bound in setFloatClick.
        iosDialog = new IosDialog(getActivity());
        iosDialog.setListener(this);

    }

    IosDialog iosDialog;

    /**
     * Binds only when the base class has a float button group. success calls it after
     * initFloatWin, so the click is re-bound on every page whose response carries float data.
     */
    private void setFloatClick() {
        if (floatButtonGroup != null) {
            floatButtonGroup.setCustomClick(v -> {
                        iosDialog.show();
                    }
            );
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; fault rolls it back so that a failed page is asked for
        // again under the same number.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);

    }

    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null)
            newsListDataInvoker.destory();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (newsListDataInvoker != null)
            newsListDataInvoker.destory();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When the list is empty and a cached response with articles exists, it is rendered
        // through success before the network request, so content appears while loading.
        ArticleListDataWithAdv srcCatalogDataListBySlug = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0 && srcCatalogDataListBySlug != null) {
            if (srcCatalogDataListBySlug.articleList.size() > 0)
                success(srcCatalogDataListBySlug);
        }

        // Resetting to 1 makes success clear the list instead of appending.
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }

    @Override
    public void success(ArticleListDataWithAdv data) {
        // Only the first page ends the refresh and is cached under catalogID as the raw JSON text.
        // onRefresh reads it back, so the cache holds just the latest first page.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            CacheDataKt.saveData(this, catalogID, data.orginData + "");
        }
        // When data.more is false the footer switches to the no-more-data state and further
        // load-more is stopped.
        if (!data.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Float button settings are read from the raw response's "data" object on every page; when
        // they are missing, the float window is hidden.
        JSONObject floatButtons = data.orginData.optJSONObject("data");
        if (FloatButtonGroup.haveFloatField(floatButtons)) {//浮动按钮数据获取
            initFloatWin(floatButtons);
            setFloatClick();
        } else {
            hideFloatWin();
        }

        // Page 1 replaces everything: the list is cleared, then component items are added. An
        // exception from addComponent is only logged, and articles are still added.
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
            try {
                addComponent(data.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Taken after the clearing and components so the inserted range covers only new articles.
        // For example, with 10 rows before and 8 articles kept after filtering, this notifies an
        // insert at 10 of count 8.
        int startSize = recyclerAdapter.getItemCount();
        // Both blocked sets are read once per page rather than once per item.
        Set<String> ids = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> people_ids = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

        for (ArticleItem articleItem : data.articleList) {
            // Items without a raw object are skipped. Each raw object is re-parsed by fastjson
            // into BaoNiaoListItem, and a parse failure drops only that item. The id is compared
            // as a string and the uid as returned.
            if (articleItem.orginDataObject != null) {
                try {
                    BaoNiaoListItem baoNiaoListItem = JSON.parseObject(articleItem.orginDataObject + "", BaoNiaoListItem.class);
                    if (!ids.contains(baoNiaoListItem.getId() + "") && !people_ids.contains(baoNiaoListItem.getUid())) {
                        recyclerAdapter.getData().add(baoNiaoListItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Page 1 redraws everything; later pages notify only the inserted range.
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerView.notifyItemRangeInserted(startSize, recyclerAdapter.getItemCount() - startSize);
        }

        // The empty state shows only when page 1 yields no rows and no components. A page whose
        // items were all blocked therefore counts as empty.
        if (pageIndex == 1 && (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0) && data.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        // The article list is cleared once its items have been copied into the adapter.
        data.articleList.clear();
    }

    @Override
    public void fault(Object error) {
        // Both indicators are ended whichever kind of load failed.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Rolls back a failed load-more so the next onLoadMore asks for the same page; page 1
        // stays at 1.
        if (pageIndex > 1) pageIndex--;

        // Rows already shown are kept on failure; the empty state appears only when nothing is
        // listed.
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else
            closeStateView();
    }

    /**
     * Created lazily on the first row click and reused afterwards.
     */
    HistoryInvoker historyInvoker;

    @Override
    public void onItemClick(int position, boolean full, BaseRecyclerAdapter adpt) {
        // Rows with is_display equal to 0 are logged and not opened.
        if (recyclerAdapter.getItem(position).getIs_display() == 0) {
            Log.w("APPTAG", "审核没过的  不能点");
            return;
        }
        // Passes the id, status and share URL as extras to the detail screen.
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        intent.putExtra("id", recyclerAdapter.getItem(position).getId());
        intent.putExtra("status", recyclerAdapter.getItem(position).getStatus());
        intent.putExtra("url", recyclerAdapter.getItem(position).getShareHtml());
        startActivity(getActivity(), intent);


        // Stops playback before leaving for the detail screen.
        if (recyclerAdapter != null)
            recyclerAdapter.stopPlay();
        if (historyInvoker == null) {
            historyInvoker = new HistoryInvoker();
        }
        // History is recorded only for a logged-in user, with source and type both 19 and an empty
        // summary. Errors from the call are ignored.
        if (UserInfo.getUserInfo(getContext()).isLogin()) {
            BaoNiaoListItem baoNiaoListItem = recyclerAdapter.getItem(position);
            AddHistoryParamsData addHistoryParamsData = new AddHistoryParamsData();
            addHistoryParamsData.source = 19;
            addHistoryParamsData.source_id = recyclerAdapter.getItem(position).getId();
            addHistoryParamsData.summary = "";
            addHistoryParamsData.title = baoNiaoListItem.getTitle();
            addHistoryParamsData.type = "19";
            addHistoryParamsData.url = baoNiaoListItem.getShareHtml();
            addHistoryParamsData.logo = baoNiaoListItem.getLogo();

            historyInvoker.addHistory(UserInfo.getUserInfo(getContext()).getUserid(), addHistoryParamsData, new HistoryInvoker.AddHistoryCallback() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // Redraws every row on a login event, delivered on the main thread as the subscription
        // requires.
        recyclerView.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList event) {
        if (recyclerAdapter != null)
            recyclerAdapter.stopPlay();
    }

    @Override
    public void itemClicked(int clickType, Object tag) {
        if (clickType == 0) {
            //屏蔽他人
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < (recyclerAdapter.getItemCount())) {
                // The uid is turned into a string to match the stored set of blocked users.
                String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid() + "";
                BaoLiaoBlockListUtils.addBlockPeople(getActivity(), id);

                // Removes every row by the blocked user, not just the clicked one.
                removeDataByBlockPeople();
            }
        } else if (clickType == 1) {

            //屏蔽当前
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < (recyclerAdapter.getItemCount())) {
                String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                // Removes by index and then redraws the whole list.
                recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                recyclerView.notifyDataSetChanged();
            }
        } else if (clickType == 2) {
            //举报
            BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());

        }
    }

    /**
     * Iterates a copy so that removing from the adapter's list during the loop does not throw
     * ConcurrentModificationException. An exception on one item is logged and the loop goes on to
     * the next item.
     */
    private void removeDataByBlockPeople() {
        Set<String> peoples = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        List<BaoNiaoListItem> datas = new ArrayList<>(recyclerAdapter.getData());
        for (BaoNiaoListItem baoNiaoListItem : datas) {
            try {
                if (peoples.contains(baoNiaoListItem.getUid())) {
                    recyclerAdapter.getData().remove(baoNiaoListItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        recyclerView.notifyDataSetChanged();

    }


    @Override
    public void action1Click() {
        // Dismisses the dialog, then checks camera and audio permissions. If they are missing, it
        // requests them with code 10001 and a rationale message; if they are granted, nothing more
        // happens here.
        iosDialog.dismiss();
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
            iosDialog.dismiss();
        } else {
            EasyPermissions.requestPermissions(getActivity(), "请授予权限，否则影响部分使用功能", 10001, permissions);
        }
    }

    @Override
    public void action2Click() {
        // The second button only closes the dialog.
        iosDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1 are read as PictureSelector picks and replace the contents of
        // imageList.
        if (requestCode == 1) {
            imageList.clear();
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            buildLocalMediaList(localMedias, imageList);


        }
    }


    /**
     * Wraps each picked LocalMedia in a LocalMediaWithState and appends it to the given list. Null
     * or empty input leaves the list unchanged.
     */
    protected void buildLocalMediaList(List<LocalMedia> localMedias, List<LocalMediaWithState> localMediaList) {
        List<String> originPaths = new ArrayList<>();
        if (localMedias == null || localMedias.size() == 0) return;
        for (LocalMedia lm :
                localMedias) {
            localMediaList.add(new LocalMediaWithState(lm));
            originPaths.add(lm.getPath());
        }

        int ti = originPaths.size();

    }

}
