/*
 * Shows a paged list of PK posts, with inline video that pauses, resumes or stops as the
 * fragment's lifecycle and visibility change. With no tag, the list is built from JSON saved under
 * the "date_pk" key and then scrolled to the given position. With a tag, or on refresh and
 * load-more, PKApiInvoker fetches pages, and the title picks between the collected list and the
 * user's own list. Every source wraps a PKbean in ArticleListDataWithAdv and hands it to
 * success(). success() copies each post into a PKBaoNiaoListItem, drops blocked posts and blocked
 * users, and updates the adapter. pageIndex is shared by refresh, load-more, retry and fault(),
 * and a bottom sheet lets the user block a post, report it, or block its author.
 */
package com.fenralia.app.pk.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.fenralia.app.pk.net.PKApiInvoker;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own data callback, item-click listener, bottom-sheet listener and dialog listener;
 * onViewCreated hands itself to the adapter and the dialog.
 */
public class PKDetailFragment extends BaseRecyclerListFragment<PKNavListAdapter2>
        implements
        DataInvokeCallBack<ArticleListDataWithAdv>,
        BaseRecyclerAdapter.ItemClickListener,
        SimpleBottomSheetDialogPK.ItemClickListener, IosDialog.ClickListener {
    /**
     * Created in onViewCreated with this fragment as its callback and released in onDestroy and
     * onDetach, so both null checks cover a fragment whose view was never created.
     */
    protected NewsListDataInvoker newsListDataInvoker;

    /**
     * Last first-visible position for which an AutoPlayPk2 event was posted; it starts at 0, so
     * settling at the top of the list posts nothing.
     */
    private int curPlayPos = 0;
    /**
     * Holds the media picked in the last onActivityResult with request code 1; it is cleared
     * before each refill.
     */
    protected List<LocalMediaWithState> imageList = new ArrayList<>();
    private String uid;
    /**
     * An empty or null tag selects the locally cached list in onViewCreated; a non-empty tag
     * selects server loading and is also sent with getMyRevelationList.
     */
    private String tag;
    /**
     * Index of the cached item to scroll to after the cached list is shown; only the no-tag path
     * uses it.
     */
    private int position;
    /**
     * Compared with the "喜欢" label to choose getMyCollectRevelationList over getMyRevelationList
     * on every load.
     */
    private String title;
    IosDialog iosDialog;

    HistoryInvoker historyInvoker;


    //是否开启自动播放
    boolean isAutoPlay;
    /**
     * Read once in onViewCreated, so a change to the autoplay setting applies only after the view
     * is rebuilt.
     */
    AppConfig appConfig;

    PKDialog dialog;

    /**
     * Leaves tag null, so onViewCreated shows the cached list and scrolls to position instead of
     * calling the server.
     */
    public PKDetailFragment(String uid, int position, String title) {
        super();
        this.uid = uid;
        this.position = position;
        this.title = title;
    }

    public PKDetailFragment(String uid, int position, String title, String tag) {
        super();
        this.uid = uid;
        this.position = position;
        this.title = title;
        this.tag = tag;
    }

    /**
     * Leaves uid, tag and title null and position 0, which means the cached list with no target
     * scroll and the getMyRevelationList branch for later loads.
     */
    public PKDetailFragment() {
        super();
    }

    /**
     * Builds a new adapter bound to the current activity and recyclerView; the other methods use
     * the recyclerAdapter field and expect it to be set.
     */
    @Override
    public PKNavListAdapter2 getRecyclerAdapter() {
        return new PKNavListAdapter2(getActivity(), recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with playResume in onResume, so the video left playing resumes when the fragment
        // returns.
        recyclerAdapter.pausePlay();

    }

    @Override
    public void onResume() {
        super.onResume();

        recyclerAdapter.playResume();
    }

    /**
     * Public overload for outside callers; it does nothing until the refresh layout exists, for
     * example before the view is created.
     */
    public void onRefresh() {
        if (refreshLayout != null) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding through a fragment transaction stops playback fully; the adapter can still be
        // null if this runs before the view is built.
        if (hidden && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the view is created, so the null check keeps a
        // not-yet-built fragment from failing.
        if (!isVisibleToUser && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appConfig = new AppConfig(getActivity());
        isAutoPlay = appConfig.isAutoplay();
        newsListDataInvoker = new NewsListDataInvoker(this);
        // A tagged list is fetched from the server; autoRefresh starts the refresh layout's
        // refresh, which reaches onRefresh(RefreshLayout).
        if (!TextUtils.isEmpty(tag)) {
            refreshLayout.autoRefresh(200);
        }
        // Registered before any data arrives, so the first rows can already route taps and
        // more-menu choices here.
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;

        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), 0xffeeeeee, view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));

        // Retry tap on the loading image; it is ignored while the state is already "loading" and
        // otherwise reloads page 1 with the same request choice as onRefresh.
        loadingImage.setOnClickListener(v -> {
            if (!currentState.equals("loading")) {
                showStateView("loading", false);
                pageIndex = 1;
                if ("喜欢".equals(title)) {
                    new PKApiInvoker().getMyCollectRevelationList(getContext(), uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // The whole response is parsed into PKbean and wrapped, so success()
                            // handles server pages exactly like the cached list.
                            PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
                            ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                            articleListDataWithAdv.setpKbean(pKbean);
                            success(articleListDataWithAdv);
                        }

                        @Override
                        public void onError() {
                            // fault() ignores its argument, so null is enough to roll back paging
                            // and show the empty or content state.
                            fault(null);
                        }
                    });
                } else {
                    new PKApiInvoker().getMyRevelationList(getContext(), tag, uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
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
            }
        });

        iosDialog = new IosDialog(getActivity());
        iosDialog.setListener(this);



        //如果开启自动播放  需要监听处理
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (!isAutoPlay) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast requires a LinearLayoutManager; any other layout manager would
                    // throw ClassCastException here.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    //获取第一个可见view的位置
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.e("wywywy", "滑动到的位置：" + firstItemPosition);
                    if (firstItemPosition != curPlayPos) {
                        EventBus.getDefault().post(new AutoPlayPk2(firstItemPosition));
                        curPlayPos = firstItemPosition;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        if (TextUtils.isEmpty(tag)) {
            // Cached path: the stored JSON array of RevelationsBean is wrapped in a PKbean of the
            // same shape as a server response, so success() can process it without a network call.
            String PK_file = SPUtil.getString("date_pk");
            PKbean data = new PKbean();
            // If the parse yields null, success() sees null revelations, marks no more data and
            // adds no rows.
            List<PKbean.ReturnDataBean.RevelationsBean> revelations = new Gson().fromJson(PK_file, new TypeToken<List<PKbean.ReturnDataBean.RevelationsBean>>() {
            }.getType());
            PKbean.ReturnDataBean returnDataBean = new PKbean.ReturnDataBean();
            returnDataBean.setRevelations(revelations);
            data.setReturnData(returnDataBean);
            ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
            articleListDataWithAdv.setpKbean(data);
            success(articleListDataWithAdv);

            //数据加载完之后  滚动到指定位置
            if (null != recyclerView) {
                // The immediate scrollToPositionWithOffset pins the item at index position to the
                // top with no offset; for example, position 4 shows the fifth item first.
                recyclerView.smoothScrollToPosition(position + 1);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        } else {
            refreshLayout.autoRefresh();
        }


    }

    /**
     * Opens the iOS-style dialog from the float button; nothing happens when floatButtonGroup is
     * null.
     */
    private void setFloatClick() {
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

        // The callbacks dismiss through the dialog field, so each call's new PKDialog replaces the
        // old one and the latest one is closed after shot or album.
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

    /**
     * Opens the current user's personal center and passes avatar, user id and center=true as
     * extras.
     */
    public void personCenter() {
        UserInfo userinfo = UserInfo.getUserInfo(getActivity());
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("avatar", userinfo.getAvatar());
        intent.putExtra("center", true);
        intent.putExtra("uid", userinfo.getUserid());
        startActivity(intent);
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; if it fails, fault() steps it back so the next
        // load-more asks for the same page, for example page 2 again.
        pageIndex++;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());
        if ("喜欢".equals(title)) {
            new PKApiInvoker().getMyCollectRevelationList(getContext(), uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
                    ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                    articleListDataWithAdv.setpKbean(pKbean);
                    success(articleListDataWithAdv);
                }

                @Override
                public void onError() {
                    fault(null);
                }
            });
        } else {
            new PKApiInvoker().getMyRevelationList(getContext(), tag, uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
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

    }


    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }

        // Runs before super.onDestroy and assumes the adapter was created; a fragment destroyed
        // without a view would fail here.
        recyclerAdapter.videoListPlayerUtil.onDestroy();

        super.onDestroy();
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
        // Resetting to page 1 makes success() clear the current rows and re-add component items
        // before appending the new page.
        pageIndex = 1;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());
        if ("喜欢".equals(title)) {
            new PKApiInvoker().getMyCollectRevelationList(getContext(), uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
                    ArticleListDataWithAdv articleListDataWithAdv = new ArticleListDataWithAdv();
                    articleListDataWithAdv.setpKbean(pKbean);
                    success(articleListDataWithAdv);
                }

                @Override
                public void onError() {
                    fault(null);
                }
            });
        } else {
            new PKApiInvoker().getMyRevelationList(getContext(), tag, uid, pageIndex, perPageSize, new PKApiInvoker.SecondNavCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    PKbean pKbean = new Gson().fromJson(result.toString(), PKbean.class);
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


    }

    @Override
    public void success(ArticleListDataWithAdv articleListDataWithAdv) {
        // Both refresh and load-more results land here, so the refresh indicator is closed on
        // every call.
        refreshLayout.finishRefresh();
        // Load-more stays enabled only when the batch is non-empty and a whole multiple of
        // perPageSize; with perPageSize 10, 20 items keep it open, while 7 items or none mark no
        // more data.
        if (articleListDataWithAdv.pKbean.getReturnData() != null && articleListDataWithAdv.pKbean.getReturnData().getRevelations() != null
                && articleListDataWithAdv.pKbean.getReturnData().getRevelations().size() > 0 && articleListDataWithAdv.pKbean.getReturnData().getRevelations().size() % perPageSize == 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        hideFloatWin();
        // Only the first page replaces the list; errors from addComponent are printed so the posts
        // still load.
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
            try {
                addComponent(articleListDataWithAdv.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both block sets are read once per batch and used as string keys: post ids and user ids.
        Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> peopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        //处理数据
        if (articleListDataWithAdv.pKbean != null && articleListDataWithAdv.pKbean.getReturnData() != null && articleListDataWithAdv.pKbean.getReturnData().getRevelations() != null) {
            for (PKbean.ReturnDataBean.RevelationsBean revelationsBean : articleListDataWithAdv.pKbean.getReturnData().getRevelations()) {
                if (revelationsBean != null) {
                    PKBaoNiaoListItem item;
                    // Posts with video have the list detached before the Gson copy, so the copy
                    // does not map Video objects onto the item's string list. The typed list is
                    // then set through setVideo1, and the same list, JSON-encoded as a single
                    // string, through setVideo. The source bean keeps an empty video list
                    // afterward.
                    if (revelationsBean.getVideo() != null && revelationsBean.getVideo().size() > 0){
                        List<PKbean.ReturnDataBean.RevelationsBean.Video> video = revelationsBean.getVideo();
                        revelationsBean.setVideo(new ArrayList<>());
                         item = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                         item.setVideo1(video);
                        List<String> videolist = new ArrayList<>();
                        videolist.add(new Gson().toJson(video));
                         item.setVideo(videolist);
                    }else{
                          item = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                    }
                    // The id is turned into a string to match the stored block set; a post is
                    // dropped if its id or its author's uid has been blocked.
                    if (!userBlockedList.contains("" + item.getId()) && !peopleList.contains(item.getUid())) {
                        recyclerAdapter.getData().add(item);
                    }
                }
            }
        }


        int size = recyclerAdapter.getItemCount();
        if (pageIndex > 1) {
            recyclerView.notifyItemRangeInserted(size, articleListDataWithAdv.articleList.size());
        }

        recyclerView.notifyDataSetChanged();
        // The empty state shows only on page 1 with no rows and no component items; for example, a
        // first page whose posts are all blocked shows "noContent".
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && articleListDataWithAdv.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        articleListDataWithAdv.articleList.clear();

    }

    @Override
    public void fault(Object o) {

        // Closes both indicators, because a failure can come from either refresh or load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (pageIndex > 1) {
            pageIndex--;
        }
        // A failed load-more keeps the rows already shown; the empty state appears only when
        // nothing is displayed.
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }

    }

    @Override
    public void onItemClick(int pos, boolean isLongClick, BaseRecyclerAdapter adapter) {
        // Tapping a post with is_display 0 only logs a warning; no other tap handling happens
        // here.
        if (recyclerAdapter.getItem(pos).getIs_display() == 0) {
            Log.w("APPTAG", "审核没过的  不能点");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // Login changes only redraw the rows and do not reload data.
        recyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList onPauseBaoliaoViedeoList) {
        //停止播放
        if (recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void itemClicked(int index, Object targetView) {
        // Bottom-sheet choices map to 0 for blocking the post, 1 for reporting its author's uid
        // and 2 for blocking the author; they act on currentClickMorePosition, which the adapter
        // holds.
        switch (index) {
            case 0:
                // 屏蔽此条
                if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String id = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId();
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                    // Only the selected row is removed, while blocking a person in case 2 removes
                    // every row by that uid.
                    recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }

                break;
            case 1:
                BaoLiaoItemMoreHandler.showReportDialog(getContext(), recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
                break;
            case 2:
                // 屏蔽此人

                if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    String uid = "" + recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getUid();
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), uid);
                    removeDataByBlockPeople();
                }

                break;
        }
    }

    private void removeDataByBlockPeople() {
        // Iterates over a copy so that removing from the adapter's live list does not throw
        // ConcurrentModificationException.
        ArrayList<BaoNiaoListItem> items = new ArrayList<>(recyclerAdapter.getData());
        Set<String> peopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        for (BaoNiaoListItem baoNiaoListItem : items) {
            try {
                if (peopleList.contains(baoNiaoListItem.getUid())) {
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
        // CAMERA and RECORD_AUDIO are both needed; if both are already granted the dialog is
        // simply closed again, otherwise they are requested with code 10001 through the activity.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            iosDialog.dismiss();
        } else {
            EasyPermissions.requestPermissions(getActivity(), "请授予权限，否则影响部分使用功能", 10001, perms);
        }
    }

    @Override
    public void action2Click() {
        // The album choice only closes the dialog here.
        iosDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is read as a PictureSelector result, and the previous selection is
        // discarded before the new one is built.
        if (requestCode == 1) {
            imageList.clear();
            buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList);
        }
    }

    /**
     * Each LocalMedia is wrapped in a LocalMediaWithState and appended to target in input order;
     * null or empty input adds nothing, and target is not cleared here.
     */
    protected void buildLocalMediaList(List<LocalMedia> localMedias, List<LocalMediaWithState> target) {
        ArrayList<String> shareList = new ArrayList<>();
        if (localMedias != null && localMedias.size() != 0) {
            for (int i = 0; i < localMedias.size(); i++) {
                LocalMedia originLocalMedia = localMedias.get(i);
                target.add(new LocalMediaWithState(originLocalMedia));
                shareList.add(originLocalMedia.getPath());
            }
        }
        shareList.size();

    }
}
