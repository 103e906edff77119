/*
 * Shows a paged list of PK entries returned by the search API for a keyword, with video playback
 * driven by scrolling and the fragment lifecycle. onViewCreated first feeds a cached list stored
 * under "date_pk" into success(), then starts a refresh. onRefresh, onLoadMore and the retry tap
 * each call searchRevelationList with the shared pageIndex, wrap the JSON in
 * ArticleListDataWithAdv and pass it to success(); errors go to fault(). success() converts each
 * entry to a PKBaoNiaoListItem and drops any that are on the local blocked-item or blocked-user
 * lists. The bottom-sheet "more" actions block, report or hide an entry; every request
 * subscription is kept in disposables until the view is destroyed.
 */
package com.fenralia.app.pk.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.PKbean;
import com.torvarex.project.shanshipin.bean.AutoPlayPk2;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.IosDialog;
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.adapter.PKNavListAdapter2;
import com.fenralia.app.pk.bean.PKBaoNiaoListItem;
import com.fenralia.app.pk.dialog.PKDialog;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PKDetailFragment1 extends BaseRecyclerListFragment<PKNavListAdapter2> implements DataInvokeCallBack<ArticleListDataWithAdv>, BaseRecyclerAdapter.ItemClickListener, SimpleBottomSheetDialogPK.ItemClickListener, IosDialog.ClickListener {
    HistoryInvoker historyInvoker;
    AppConfig appConfig;
    PKDialog dialog;
    /**
     * Read from AppConfig in onViewCreated; when false, the scroll listener never posts
     * AutoPlayPk2.
     */
    boolean isAutoPlay;//是否自动播放视频
    /**
     * Last list position for which an AutoPlayPk2 event was posted; it starts at 0, so stopping on
     * position 0 first posts nothing.
     */
    private int curPlayPos = 0;
    /**
     * Search text sent with every searchRevelationList call; it stays null when the two-argument
     * constructor is used.
     */
    private String keyword;
    /**
     * Collects the subscription of each request so onDestroyView can cancel any still running;
     * clear() rather than dispose() keeps the container usable for later subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PKDetailFragment1(String uid, int position) {
        super();
        this.uid = uid;
        this.position = position;
    }

    //搜索带分页
    public PKDetailFragment1(String uid, int position, int index, String searchText) {
        // Opens on the given page instead of the default, so the first success() only clears the
        // list when index is 1.
        super();
        this.uid = uid;
        this.position = position;
        this.keyword = searchText;
        this.pageIndex = index;
    }

    public PKDetailFragment1() {
    }

    protected NewsListDataInvoker newsListDataInvoker;

    /**
     * Filled by onActivityResult with the media picked for request code 1; it is cleared before
     * each new pick.
     */
    protected List<LocalMediaWithState> imageList = new ArrayList<>();

    @Override
    public PKNavListAdapter2 getRecyclerAdapter() {
        return new PKNavListAdapter2(getActivity(), recyclerView);
    }


    private String uid;
    private int position;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video that is playing while the fragment is off screen; onResume resumes it.
        recyclerAdapter.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerAdapter.playResume();

    }

    public void onRefresh() {
        if (refreshLayout != null)
            onRefresh(refreshLayout);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops playback; showing it again does not restart anything here.
        if(hidden){
            if(recyclerAdapter!=null)
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops playback when a pager marks this page invisible; the null check covers calls made
        // before the adapter exists.
        if(!isVisibleToUser){
            if(recyclerAdapter!=null)
                recyclerAdapter.stopPlay();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appConfig = new AppConfig(getActivity());
        isAutoPlay = appConfig.isAutoplay();//是否自动播放视频
        newsListDataInvoker = new NewsListDataInvoker(this);
        // Starts a refresh after a 200 ms delay, following the cached list that is rendered
        // further down in this method.
        refreshLayout.autoRefresh(200);
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        // Divider built from the dimen5 and dimen12 resources with a light grey colour.
        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), Color.parseColor("#EEEEEE"), view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));

        // Retry tap on the state view: it is ignored while currentState is "loading"; otherwise it
        // reloads page 1 with the same request as onRefresh.
        loadingImage.setOnClickListener(view12 -> {
            if (!currentState.equals("loading")) {
                showStateView("loading", false);
                pageIndex = 1;
                UserInfo user = UserInfo.getUserInfo(getActivity());
                // Anonymous users send an empty user id; logged-in users send their own id.
                String userid = "";
                if (user.isLogin()) {
                    userid = user.getUserid();
                }
                DataInvokeUtil.getLanmeLorApi1(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).cms)
                        .searchRevelationList(DataInvokeUtil.TenantId, pageIndex, perPageSize, keyword, userid)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                PKbean pKbean = new Gson().fromJson(object.toString(), PKbean.class);
                                ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                                articleListDataWithAdv.setpKbean(pKbean);
                                success(articleListDataWithAdv);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The cause is discarded; fault() only needs to restore the page
                                // counter and the state view.
                                fault(null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        iosDialog = new IosDialog(getActivity());
        iosDialog.setListener(this);
        recyclerView.addOnScrollListener
                (new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        /**
                         * 判断是否是自动播放，和当前模式是否可以自动播放
                         * 不是就不播放
                         * */
                        if(!isAutoPlay)
                            return;

                        // Only reacts when scrolling has fully stopped, so a fling posts at most
                        // one event.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager lm = ((LinearLayoutManager) recyclerView.getLayoutManager());
                            int file = lm.findFirstVisibleItemPosition();
                            int cloud = lm.findFirstCompletelyVisibleItemPosition();
                            Log.e("wywywy", "滑动到的位置：" + file);
                            // Posts only when the first visible row changes. For example, stopping
                            // on row 3 posts AutoPlayPk2(3) and stores 3; stopping on row 3 again
                            // posts nothing.
                            if (file != curPlayPos) {
                                EventBus.getDefault().post(new AutoPlayPk2(file));
                                curPlayPos = file;
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

        //PK播放模块Item
        List<PKbean.ReturnDataBean.RevelationsBean> revelations = new Gson().fromJson(SPUtil.getString("date_pk"), new TypeToken<List<PKbean.ReturnDataBean.RevelationsBean>>() {
        }.getType());
        PKbean pKbean = new PKbean();
        PKbean.ReturnDataBean returnDataBean = new PKbean.ReturnDataBean();
        returnDataBean.setRevelations(revelations);
        pKbean.setReturnData(returnDataBean);
        ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
        articleListDataWithAdv.setpKbean(pKbean);
        // This runs through the same filtering and load-more logic as a network reply.
        success(articleListDataWithAdv);

        // position -1 means no initial entry. Otherwise the smooth scroll starts moving and
        // scrollToPositionWithOffset then pins that row to the top edge.
        if (recyclerView != null && position != -1) {
            recyclerView.smoothScrollToPosition(position + 1);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private void setFloatClick() {
        // Does nothing when the float button group is absent; otherwise its tap opens the
        // IosDialog.
        if (floatButtonGroup != null) {
            floatButtonGroup.setCustomClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iosDialog.show();
                }
            });
        }
    }

    public void show() {
        // Dialog in mode 1: "shot" runs the camera permission flow and "album" only closes the
        // IosDialog, and both then dismiss this dialog.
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


    public void personCenter() {
        // Opens the personal centre of the logged-in user, passing their avatar and uid with
        // center=true.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("avatar", userInfo.getAvatar());
        intent.putExtra("center", true);
        intent.putExtra("uid", userInfo.getUserid());
        startActivity(intent);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is moved forward before the request; fault() moves it back if the request
        // fails.
        pageIndex++;
        Log.e("test", "onLoadMore: " + pageIndex);

        UserInfo user = UserInfo.getUserInfo(getActivity());
        String userid = "";
        if (user.isLogin()) {
            userid = user.getUserid();
        }
        // The request is the same as in onRefresh; only the page number differs.
        DataInvokeUtil.getLanmeLorApi1(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).cms)
                .searchRevelationList(DataInvokeUtil.TenantId, pageIndex, perPageSize, keyword, userid)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        PKbean pKbean = new Gson().fromJson(object.toString(), PKbean.class);
                        ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                        articleListDataWithAdv.setpKbean(pKbean);
                        success(articleListDataWithAdv);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For example, if pageIndex was raised to 3 here and the call fails,
                        // fault() sets it back to 2, so the next pull asks for page 3 again.
                        fault(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null) {
            // Releases the data invoker and the adapter's video player; onDetach also releases the
            // invoker.
            newsListDataInvoker.destory();
        }
        recyclerAdapter.videoListPlayerUtil.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests so their callbacks don't reach views that are being torn
        // down.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 so that success() replaces the list instead of appending to it.
        pageIndex = 1;
        UserInfo user = UserInfo.getUserInfo(getActivity());
        String userid = "";
        if (user.isLogin()) {
            userid = user.getUserid();
        }
        DataInvokeUtil.getLanmeLorApi1(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).cms)
                .searchRevelationList(DataInvokeUtil.TenantId, pageIndex, perPageSize, keyword, userid)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        PKbean pKbean = new Gson().fromJson(object.toString(), PKbean.class);
                        ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                        articleListDataWithAdv.setpKbean(pKbean);
                        success(articleListDataWithAdv);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fault(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void success(ArticleListDataWithAdv inf) {
        // Stops the refresh spinner on every reply, including the cached one from onViewCreated.
        refreshLayout.finishRefresh();

        // More pages are assumed only when the reply has at least one entry and a multiple of
        // perPageSize of them. With a page size of 10, a reply of 10 or 20 keeps load-more on; 7
        // or 0 shows no more data.
        if (inf.pKbean.getReturnData() != null && inf.pKbean.getReturnData().getRevelations() != null && inf.pKbean.getReturnData().getRevelations().size() > 0 && inf.pKbean.getReturnData().getRevelations().size() % perPageSize == 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        hideFloatWin();
        // Page 1 replaces the list: old rows are removed, then components are added, and a failure
        // while adding them is only printed.
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
            try {
                addComponent(inf.componentItems);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //本地黑名单数据
        Set<String> blockList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());

        // 过滤黑名单用户
        // 获取本地保存的黑名单
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());

        if (inf.pKbean != null && inf.pKbean.getReturnData() != null && inf.pKbean.getReturnData().getRevelations() != null) {
            for (PKbean.ReturnDataBean.RevelationsBean item : inf.pKbean.getReturnData().getRevelations()) {
                if (item != null) {
                    PKBaoNiaoListItem baoNiaoListItem;
                    // The video list is removed from the bean before the Gson round trip, so the
                    // copy is built without it. The original Video objects go into video1, and the
                    // whole list serialised as one JSON string becomes the only element of video.
                    // The source bean keeps the empty list afterwards.
                    if (item.getVideo() != null && item.getVideo().size() > 0) {
                        List<PKbean.ReturnDataBean.RevelationsBean.Video> temp = item.getVideo();
                        item.setVideo(new ArrayList<>());
                        baoNiaoListItem = new Gson().fromJson(new Gson().toJson(item), PKBaoNiaoListItem.class);
                        baoNiaoListItem.setVideo1(temp);
                        List<String> strings = new ArrayList<>();
                        strings.add(new Gson().toJson(temp));
                        baoNiaoListItem.setVideo(strings);
                    } else {
                        baoNiaoListItem = new Gson().fromJson(new Gson().toJson(item), PKBaoNiaoListItem.class);

                    }
                    // An entry is added only if neither its id nor its uid appears on a block
                    // list.
                    if (!blockList.contains("" + baoNiaoListItem.getId()) && !userBlockedPeopleList.contains(baoNiaoListItem.getUid())) {
                        recyclerAdapter.getData().add(baoNiaoListItem);
                    }
                }
            }
        }


        // Read after the new rows were appended, then used as the start of the inserted range on
        // later pages; the full notifyDataSetChanged below redraws everything anyway.
        int i = super.recyclerAdapter.getItemCount();
        if (pageIndex > 1) {
            recyclerView.notifyItemRangeInserted(i, inf.articleList.size());
        }
        recyclerView.notifyDataSetChanged();

        // The empty state shows only on page 1 when no entries and no components are left. An
        // empty later page just keeps the rows already shown.
        if ((pageIndex == 1) && (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0) && inf.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        inf.articleList.clear();
    }

    @Override
    public void fault(Object inf) {
        // Ends both spinners, since the failed request could have come from a refresh or from
        // load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Keeps whatever rows are already shown and falls back to the empty state only when the
        // adapter has none.
        if (recyclerAdapter.getItemCount() == 0)
            showStateView("noContent", false);
        else
            closeStateView();
    }

    @Override
    public void onItemClick(int position, boolean longClick, BaseRecyclerAdapter adapter) {
        // An entry whose is_display is 0 is only logged when tapped; no other action is taken
        // here.
        if (recyclerAdapter.getItem(position).getIs_display() == 0) {
            Log.w("APPTAG", "审核没过的  不能点");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // Redraws every row when the login state changes, so that user-dependent parts of each row
        // are rebuilt.
        recyclerView.notifyDataSetChanged();
    }

    /**
     * 停止视频播放
     *
     * @param pause
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList pause) {
        // Stops playback when some other screen posts a pause event.
        if (recyclerAdapter != null)
            recyclerAdapter.stopPlay();

    }

    @Override
    public void itemClicked(int type, Object briefInfo) {
        // Acts on the row stored in currentClickMorePosition. Type 0 blocks that entry by id and
        // removes it, type 1 opens a report for its author, and type 2 blocks the author and
        // removes all of that author's rows.
        if (type == 0) {
            // The bounds check skips stale positions, for example -1 or a row that has since been
            // removed.
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                String blockIds = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId();
                BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), blockIds);
                recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                recyclerView.notifyDataSetChanged();
            }
        } else if (type == 1) {
            BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
        } else if (type == 2) {
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                String blockPeopleId = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid();
                BaoLiaoBlockListUtils.addBlockPeople(getActivity(), blockPeopleId);
                // Blocking a person can hide several rows, so the whole list is filtered again
                // instead of removing one index.
                removeDataByBlockPeople();


            }

        }
    }

    private void removeDataByBlockPeople() {

        Set<String> blockPeopleId = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        // Iterates over a copy so rows can be removed from the adapter's own list during the loop
        // without a ConcurrentModificationException.
        List<BaoNiaoListItem> lists = new ArrayList<>(recyclerAdapter.getData());
        for (BaoNiaoListItem item : lists) {
            try {
                if (blockPeopleId.contains(item.getUid())) {
                    recyclerAdapter.getData().remove(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recyclerView.notifyDataSetChanged();

    }

    IosDialog iosDialog;

    @Override
    public void action1Click() {
        iosDialog.dismiss();
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Needs both camera and microphone. If both are granted, the dialog is simply closed;
        // otherwise they are requested with code 10001 and the rationale text.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            iosDialog.dismiss();

        } else {
            EasyPermissions.requestPermissions(getActivity()
                    , "请授予权限，否则影响部分使用功能"
                    , 10001
                    , permissions);
        }
    }

    @Override
    public void action2Click() {
        iosDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: the previous selection is dropped and replaced by the
        // media returned from PictureSelector.
        if (requestCode == 1) {
            imageList.clear();
            List<LocalMedia> arrayList = PictureSelector.obtainMultipleResult(data);
            buildLocalMediaList(arrayList, imageList);
        }
    }

    /**
     * Appends one LocalMediaWithState to bindingListMedia for each picked item; a null or empty
     * selection leaves the list unchanged.
     */
    protected void buildLocalMediaList(List<LocalMedia> arrayList, List<LocalMediaWithState> bindingListMedia) {
        List<String> pathList = new ArrayList<>();
        if (arrayList != null && arrayList.size() != 0) {
            for (LocalMedia localMedia : arrayList) {
                bindingListMedia.add(new LocalMediaWithState(localMedia));
                pathList.add(localMedia.getPath());
            }
        }
        // Counts the paths collected above, one per picked item.
        int totalSelected = pathList.size();
    }

}
