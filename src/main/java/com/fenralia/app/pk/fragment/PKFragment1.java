/*
 * Shows a paged list of posts fetched from PKApiInvoker, converting each returned bean into a
 * PKBaoNiaoListItem and dropping items or authors found in the local block lists. A pull refresh
 * first shows cached page-one data when the adapter is empty, then requests page 1, while
 * load-more requests the next page. Both paths end in success or fault, which read the shared
 * pageIndex to decide whether to replace or append rows and whether to roll the page back. Video
 * playback in the adapter follows the fragment's pause, resume, hidden and visibility changes,
 * and, when auto-play is enabled, an AutoPlayPk1 event is posted once scrolling settles.
 * Bottom-sheet actions block a single post, block its author, or open a report dialog.
 */
package com.fenralia.app.pk.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.PKbean;
import com.torvarex.project.shanshipin.bean.AutoPlayPk1;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragmentPK;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.IosDialog;
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.adapter.PKNavListAdapter1;
import com.fenralia.app.pk.bean.PKBaoNiaoListItem;
import com.fenralia.app.pk.dialog.PKDialog;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.net.PKApiInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own data callback (success and fault), adapter item-click listener, bottom-sheet
 * listener and IosDialog listener, so all of these paths write to the same adapter list and
 * pageIndex.
 */
public class PKFragment1 extends BaseRecyclerListFragmentPK<PKNavListAdapter1> implements DataInvokeCallBack<ArticleListDataWithAdv>,
        BaseRecyclerAdapter.ItemClickListener, SimpleBottomSheetDialogPK.ItemClickListener, IosDialog.ClickListener {
    /**
     * Created in onViewCreated with this fragment as callback and released in both onDestroy and
     * onDetach, so destory may run twice; the null checks cover a view that was never created.
     */
    protected NewsListDataInvoker newsListDataInvoker;
    private PKDialog dialog;
    IosDialog iosDialog;
    /**
     * Position of the last auto-play event posted; it starts at 0, so settling on the first item
     * before any other item has played posts nothing.
     */
    private int curPlayPos = 0;
    /**
     * Read once from AppConfig in onViewCreated; when false, the scroll listener returns before
     * computing any position.
     */
    boolean isAutoPlay;
    AppConfig appConfig;
    HistoryInvoker historyInvoker;
    /**
     * Rebuilt from the picker result for request code 1 in onActivityResult.
     */
    protected List<LocalMediaWithState> imageList = new ArrayList<>();

    @Override
    public PKNavListAdapter1 getRecyclerAdapter() {
        return new PKNavListAdapter1(getActivity(), recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Playback is stopped only when hiding; showing again does not restart it here. The null
        // check covers calls made before the adapter exists.
        if (hidden) {
            if (recyclerAdapter != null) {
                recyclerAdapter.stopPlay();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible calls the no-argument onRefresh, which reloads only for a logged-in
        // user, after their follow list has been fetched.
        if (!isVisibleToUser) {
            if (recyclerAdapter != null) {
                recyclerAdapter.stopPlay();
            }
        } else {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appConfig = new AppConfig(getActivity());
        // Cached for the scroll listener, so a settings change takes effect only when the view is
        // created again.
        isAutoPlay = appConfig.isAutoplay();
        newsListDataInvoker = new NewsListDataInvoker(PKFragment1.this);
        // Animates an automatic refresh after a 200 ms delay, so the first load starts without a
        // user pull.
        refreshLayout.autoRefresh(200);
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        loadingImage.setOnClickListener(v -> {
            // The state check stops repeated taps from starting several page-1 requests while one
            // is already shown as loading.
            if (!currentState.equals("loading")) {
                showStateView("loading", false);
                pageIndex = 1;
                PKApiInvoker invoker = new PKApiInvoker();
                invoker.getRevelationList(getContext(), pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                    @Override
                    public void onSuccess(PKbean pKbean) {
                        // The response is wrapped so that network data and cached data go through
                        // the same success method.
                        ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                        articleListDataWithAdv.setpKbean(pKbean);
                        success(articleListDataWithAdv);
                    }

                    @Override
                    public void onError() {
                        // fault ignores its argument, so passing null is enough.
                        fault(null);
                    }
                });
            }
        });
        iosDialog = new IosDialog(getActivity());
        iosDialog.setListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isAutoPlay) {
                    return;
                }

                // Positions are computed only when scrolling has stopped, so a fling posts at most
                // one event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                    // findFirstCompletelyVisibleItemPosition returns -1 when no row fits fully,
                    // for example a video row taller than the screen. In that case the partly
                    // visible first row is used. If row 3 is cut off and row 4 is fully visible, 4
                    // is chosen.
                    if (firstCompletelyVisibleItemPosition != -1) {
                        firstVisibleItemPosition = firstCompletelyVisibleItemPosition;
                    }
                    Log.e("wywywy", "滑动到的位置：" + firstVisibleItemPosition);
                    // An event is posted only on change: settling on row 4 twice in a row posts
                    // once and leaves curPlayPos at 4.
                    if (firstVisibleItemPosition != curPlayPos) {
                        EventBus.getDefault().post(new AutoPlayPk1(firstVisibleItemPosition));
                        curPlayPos = firstVisibleItemPosition;
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi; a missing
     * connectivity service or no active network gives false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = false;
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        return isWifi;
    }

    private void setFloatClick() {
        if (floatButtonGroup != null) {
            // Floating-button taps open iosDialog, whose action1Click and action2Click land back
            // in this fragment.
            floatButtonGroup.setCustomClick(v -> iosDialog.show());
        }
    }

    public void show() {
        // A new PKDialog replaces the field on each call; the callbacks read the field when
        // tapped, so they dismiss whichever dialog was shown last.
        dialog = new PKDialog(getActivity(), 1, new PKOnClickListener() {
            @Override
            public void shot() {
                action1Click();
                dialog.dismiss();
            }

            @Override
            public void album() {
                action2Click();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; fault lowers it again, so a failed page is
        // requested again on the next load-more. For example, if page 3 fails, pageIndex goes back
        // to 2.
        pageIndex++;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());

        PKApiInvoker invoker = new PKApiInvoker();
        invoker.getRevelationList(getContext(), pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean pKbean) {
                ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                articleListDataWithAdv.setpKbean(pKbean);
                success(articleListDataWithAdv);
            }

            @Override
            public void onError() {
                fault(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The same release also runs in onDetach, so it must tolerate being called twice.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }

    /**
     * 已登录时先刷新关注列表，再刷新列表数据
     */
    public void onRefresh() {
        // Does nothing when the refresh layout is missing or the user is logged out. For a
        // logged-in user, the first 100 followed users are fetched before the list reloads, so
        // rows can show the follow state; on error only a toast appears and the list is not
        // reloaded.
        if (refreshLayout != null) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            if (userInfo.isLogin()) {
                PKApiInvoker invoker = new PKApiInvoker();
                invoker.getAttention(getActivity(), userInfo.getUserid(), 1, 100, 1, new PKApiInvoker.SecondNavCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Clearing before the update drops users who were unfollowed since the
                        // last fetch.
                        BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().clear();
                        BaoLiaoAttentionKt.updateAttentionList1(jsonObject.toString());
                        onRefresh(refreshLayout);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getActivity(), "获取关注列表失败");
                    }
                });
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The cache is keyed by catalogID and was written by success for page 1. It is shown only
        // when the adapter is empty and the cache holds articles, so cached rows never overwrite
        // live ones.
        ArticleListDataWithAdv articleListDataWithAdv = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0 && articleListDataWithAdv != null && articleListDataWithAdv.articleList.size() > 0) {
            success(articleListDataWithAdv);
        }
        // Reset before the request so that success treats the response as a replacement of the
        // whole list.
        pageIndex = 1;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());

        PKApiInvoker invoker = new PKApiInvoker();
        invoker.getRevelationList(getContext(), pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean pKbean) {
                ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                articleListDataWithAdv.setpKbean(pKbean);
                success(articleListDataWithAdv);
            }

            @Override
            public void onError() {
                fault(null);
            }
        });
    }

    @Override
    public void success(ArticleListDataWithAdv resultData) {
        // Only page-1 responses finish the refresh animation and overwrite the cached raw response
        // for catalogID.
        if (pageIndex == 1) {
            {
                refreshLayout.finishRefresh();
                CacheDataKt.saveData(this, catalogID, "" + resultData.orginData);
            }
        }
        hideFloatWin();
        if (pageIndex == 1) {
            // Page 1 replaces the list; later pages append to what is already there.
            recyclerAdapter.getData().clear();
        }

        if (pageIndex == 1) {
            // A failure while adding components is logged and the posts are still added.
            try {
                addComponent(resultData.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Kept so that an appended page can be announced as an inserted range.
        int countBeforeAppend = recyclerAdapter.getItemCount();
        Set<String> blockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> blockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

        if (resultData.pKbean != null && resultData.pKbean.getReturnData() != null && resultData.pKbean.getReturnData().getRevelations() != null) {
            List<PKbean.ReturnDataBean.RevelationsBean> revelations = resultData.pKbean.getReturnData().getRevelations();
            for (PKbean.ReturnDataBean.RevelationsBean revelationsBean : revelations) {
                if (revelationsBean == null) {
                    continue;
                }

                PKBaoNiaoListItem one;
                // For posts with videos, the video objects are detached from the bean before the
                // Gson round trip, because PKBaoNiaoListItem.setVideo takes strings. The objects
                // are kept in video1, and video holds one JSON string of the whole list, so two
                // videos give a single entry containing a two-element array. setVideo on the
                // response bean mutates it.
                if (revelationsBean.getVideo() != null && revelationsBean.getVideo().size() > 0) {
                    List<PKbean.ReturnDataBean.RevelationsBean.Video> video1 = revelationsBean.getVideo();
                    revelationsBean.setVideo(new ArrayList<>());
                    one = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                    one.setVideo1(video1);
                    List<String> video = new ArrayList<>();
                    video.add(new Gson().toJson(video1));
                    one.setVideo(video);
                } else {
                    one = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                }
                // A post is skipped when its id, as a string, is in the blocked-item set or its
                // uid is in the blocked-people set.
                if (!(blockedList.contains("" + one.getId()) || blockedPeopleList.contains(one.getUid()))) {
                    recyclerAdapter.getData().add(one);
                }
            }
        }
        int itemCount = recyclerAdapter.getItemCount();
        // Example: 10 rows before and 18 after a page-2 response announces 8 rows inserted from
        // position 10; page 1 redraws everything.
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerView.notifyItemRangeInserted(countBeforeAppend, itemCount - countBeforeAppend);
        }
        // The empty state is shown only for a first page that has no posts and no components; an
        // empty later page just leaves the list as it is.
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && resultData.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else
            closeStateView();
        resultData.articleList.clear();
        // A full page (size equal to perPageSize) allows another load-more. With perPageSize 10, a
        // page of 7 posts or a missing list marks the end of the data.
        if (resultData.pKbean != null && resultData.pKbean.getReturnData() != null && resultData.pKbean.getReturnData().getRevelations() != null && resultData.pKbean.getReturnData().getRevelations().size() == perPageSize) {
            refreshLayout.finishLoadMore();
        } else
            refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void fault(Object dataInvoke) {
        // Both animations are finished because fault serves refresh and load-more alike.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Undoes the increment made in onLoadMore; page 1 is never lowered to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (recyclerAdapter.getItemCount() == 0)
            showStateView("noContent", false);
        else
            closeStateView();
    }

    @Override
    public void onItemClick(int index, boolean checkState, BaseRecyclerAdapter viewType) {
        // Items with is_display 0 only log a warning; no other click action exists here.
        int is_display = recyclerAdapter.getItem(index).getIs_display();
        if (is_display == 0) {
            Log.w("APPTAG", "审核没过的  不能点");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        // Redraws every row after a login change, since rows may depend on the user's state.
        recyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList viewType) {
        if (recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void itemClicked(int position, Object data) {
        // The bottom-sheet position selects the action: 0 blocks the post, 1 reports its author, 2
        // blocks its author. currentClickMorePosition is -1 when no row's menu was opened.
        switch (position) {
            case 0:
                if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String blockItem = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId();
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), blockItem);
                    // Only the chosen row is removed by index; other posts stay until they are
                    // filtered by a later load.
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }
                break;
            case 1:
                BaoLiaoItemMoreHandler.showReportDialog(getContext(),
                        recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
                break;
            case 2:
                if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String uid = ""+recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid();
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), uid);
                    // Blocking a person removes all of their loaded posts, not only the one whose
                    // menu was opened.
                    removeDataByBlockPeople();
                }
                break;
        }
    }

    private void removeDataByBlockPeople() {
        Set<String> blockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        // Iterates over a copy so that rows can be removed from the live adapter list without a
        // ConcurrentModificationException.
        List<BaoNiaoListItem> temp = new ArrayList<>(recyclerAdapter.getData());
        for (BaoNiaoListItem baoNiaoListItem : temp) {
            try {
                if (blockedPeopleList.contains(baoNiaoListItem.getUid())) {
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
        iosDialog.dismiss();
        // Camera and microphone are requested together under request code 10001 when either is
        // missing; otherwise the dialog is only dismissed.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(getActivity(), "请授予权限，否则影响部分使用功能", 10001, perms);
        } else {
            iosDialog.dismiss();
        }

    }

    @Override
    public void action2Click() {
        // Choosing the second action only closes the dialog.
        iosDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 carries a PictureSelector result; imageList is cleared first so that
            // repeated picks replace earlier ones.
            case 1:
                imageList.clear();
                buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList);
                break;
        }
    }

    /**
     * Appends one LocalMediaWithState per picked item to the given list; a null or empty result
     * adds nothing. The caller clears the list first.
     */
    protected void buildLocalMediaList(List<LocalMedia> result, List<LocalMediaWithState> list) {
        ArrayList<String> previewPictureList = new ArrayList<>();
        if (null != result && result.size() != 0) {
            for (LocalMedia localMedia : result) {
                list.add(new LocalMediaWithState(localMedia));
                previewPictureList.add(localMedia.getPath());
            }
        }
        int previewPicturePosition = previewPictureList.size();
    }

    /**
     * 跳转到用户中心
     */
    public void personCenter() {
        // Opens PersonalCenterActivity for the current user, passing the avatar, the user id and
        // center set to true.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("avatar", userInfo.getAvatar());
        intent.putExtra("center", true);
        intent.putExtra("uid", userInfo.getUserid());
        startActivity(intent);
    }
}
