/*
 * Shows a paged feed of user posts in a RecyclerView, with a horizontal strip of tag chips above
 * it that is filled by a separate request. Pull-to-refresh, load-more and the retry image each
 * call PKApiInvoker.getHotRank, wrap the returned PKbean in an ArticleListDataWithAdv, and pass it
 * to success or fault. pageIndex is the shared state that ties these together: refresh and retry
 * set it to 1, load-more increments it before fetching, and fault rolls it back. success uses
 * pageIndex to decide whether to clear and re-cache the list or append to it, and drops items
 * whose id or author uid is on the block lists. Video playback follows lifecycle and visibility
 * calls, and AutoPlayPk events are posted when scrolling settles on a new item; the back key
 * leaves full screen first or else asks for a second press to exit.
 */
package com.fenralia.app.pk.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.PKbean;
import com.bean.PkTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvarex.project.shanshipin.bean.AutoPlayPk;
import com.torvarex.project.shanshipin.bean.OnPauseBaoliaoViedeoList;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.nav2.toolbar.HqySbToolBar;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragmentPK;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.IosDialog;
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.activity.PkDetailActivity;
import com.fenralia.app.pk.adapter.PKNavListAdapter;
import com.fenralia.app.pk.adapter.TagAdapter;
import com.fenralia.app.pk.bean.PKBaoNiaoListItem;
import com.fenralia.app.pk.dialog.PKDialog;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.net.PKApiInvoker;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the data callback (success/fault), the list row click listener, the listener for the
 * "more" bottom sheet and the listener for the publish dialog's two actions.
 */
public class PKFragment extends BaseRecyclerListFragmentPK<PKNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>,
        BaseRecyclerAdapter.ItemClickListener, SimpleBottomSheetDialogPK.ItemClickListener, IosDialog.ClickListener {
    /**
     * Read once in onViewCreated from AppConfig; when false the scroll listener returns before
     * doing anything, so no AutoPlayPk events are posted.
     */
    boolean isAutoPlay;
    AppConfig appConfig;
    /**
     * Last position an AutoPlayPk event was posted for; starting at 0 means settling on the first
     * item right after load posts nothing.
     */
    private int curPlayPos=0;
    IosDialog iosDialog;
    PKDialog dialog;
    /**
     * Time of the previous back press in milliseconds; the starting value of 0 makes the first
     * press always show the exit toast.
     */
    protected Long mExitTime = 0L;
      HistoryInvoker historyInvoker;
    /**
     * Filled from the picker result in onActivityResult for request code 1.
     */
    protected List<LocalMediaWithState> imageList = new ArrayList<>();


    protected NewsListDataInvoker newsListDataInvoker;
    /**
     * Besides building the adapter, this registers a key listener on the host activity so back
     * presses reach onKeyDown; the cast throws if the host is not a FragmentActivityBase.
     */
    @Override
    public PKNavListAdapter getRecyclerAdapter() {
        ((FragmentActivityBase) getActivity()).setOnKeyCodeListener(new FragmentActivityBase.OnKeyListener() {
            @Override
            public boolean onKey(int keyCode, KeyEvent event) {
               return  PKFragment.this.onKeyDown(keyCode,event);
            }
        },true);
        return new PKNavListAdapter(getActivity(),recyclerView);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist_pk_wy;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with playResume in onResume so playback stops while the fragment is not in the
        // foreground.
        recyclerAdapter.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerAdapter.playResume();
    }

    /**
     * Public entry point for a reload; it does nothing until the refresh layout exists.
     */
    public void onRefresh(){
        if(refreshLayout!=null){
            onRefresh(refreshLayout);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback, while showing the fragment again always reloads from page 1
        // rather than only resuming.
        if (hidden) {
            if (recyclerAdapter != null) {
                recyclerAdapter.stopPlay();
            }
        }else{
            onRefresh();
        }
    }
    @Override
    public void update(String cid) {
        onRefresh();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hidden case is handled here; becoming visible does not restart playback or
        // reload.
        if (!isVisibleToUser && recyclerAdapter != null) {
            recyclerAdapter.stopPlay();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appConfig=new AppConfig(getActivity());
        isAutoPlay=appConfig.isAutoplay();

        newsListDataInvoker = new NewsListDataInvoker(this);

        // Starts the first page load after a 200 ms delay.
        refreshLayout.autoRefresh(200);
        // These adapter fields route row clicks to onItemClick and bottom-sheet choices to
        // itemClicked.
        recyclerAdapter.itemClickListener=this;
        recyclerAdapter.simpleBtmItemClickListener=this;

// initTag must run first because the getTagData callbacks use layout_tag and tagAdapter, which
// initTag assigns.
initTag();
        getTagData();
        // 传递数据
        SPUtil.init("hkkp",getActivity());
        // init must come before save so the value lands in the "hkkp" store.
        SPUtil.save("catalogID",catalogID);
        // Retry handler for the state view: ignored while a load is already showing, otherwise it
        // refetches page 1 like onRefresh but without the cache step.
        loadingImage.setOnClickListener(v->{
            if (currentState.equals("loading"))
                return;
            showStateView("loading", false);
            pageIndex =1;
            new PKApiInvoker().getHotRank(getContext(), pageIndex,perPageSize, new PKApiInvoker.SecondNavCallback() {
                @Override
                public void onSuccess(PKbean second) {
                    ArticleListDataWithAdv data=new ArticleListDataWithAdv();
                    data.setpKbean(second);
                    success(data);
                }
                @Override
                public void onError() {
                   fault(null);
                }
            });

        });

        iosDialog= new IosDialog(getActivity());
        iosDialog.setListener(this);

//检索
        HqySbToolBar.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started by class name string, so this module has no
                // compile-time reference to it.
                Intent intent = new Intent();
                intent.setClassName(getActivity(),"com.fenralia.app.appfactory.activity.search.SearchPKActivity");
                intent.putExtra("name", "拍客");
                startActivity(intent);
            }
        });
        // Decides which item should auto-play once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!isAutoPlay){
                    return;
                }
                // 只在空闲状态下检测可见视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // A fully visible item is preferred; when none is fully visible (for example
                    // one item taller than the screen) the first partly visible one is used, so
                    // first visible 3 with first complete NO_POSITION gives 3.
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int firstCompletelyVisiblePosition =  layoutManager.findFirstCompletelyVisibleItemPosition();
                    int playPos = firstCompletelyVisiblePosition != RecyclerView.NO_POSITION ?
                            firstCompletelyVisiblePosition : firstVisiblePosition;
                    Log.e("wywywy","滑动到的位置："+playPos);
                    // Posting only on change means settling again on the same item does not
                    // restart its video.
                    if(playPos!=curPlayPos){
                        EventBus.getDefault().post(new AutoPlayPk(playPos));
                        curPlayPos=playPos;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getTagData(){
        new PKApiInvoker().getRevelationTypeList(getActivity(), new PKApiInvoker.TagCallback() {
            @Override
            public void onSuccess(PkTagBean pkTagBean) {
                // The strip is hidden when the catalog list is null or empty, and the adapter
                // still receives the list either way.
                if(pkTagBean.returnData.catalog==null||pkTagBean.returnData.catalog.size()==0){
                    layout_tag.setVisibility(View.GONE);
                }else{
                    layout_tag.setVisibility(View.VISIBLE);
                }
                tagAdapter.setNewData(pkTagBean.returnData.catalog);
            }

            @Override
            public void onError() {
                // A failed tag request hides the strip instead of showing an empty row.
                layout_tag.setVisibility(View.GONE);
            }
        });
    }
    private RecyclerView hotRecycler;
    private TagAdapter tagAdapter;
    private  ConstraintLayout layout_tag;
    private void initTag(){
         layout_tag = (ConstraintLayout) findViewById(R.id.layout_tag);
         hotRecycler = (RecyclerView) findViewById(R.id.recycler_tag);
     hotRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false));
        tagAdapter = new TagAdapter(R.layout.item_pk_tag);
        tagAdapter.bindToRecyclerView(hotRecycler);

        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // A tag opens PkDetailActivity with the tag name as both title and tag,
                    // position 0 and an empty uid.
                    PkTagBean.ReturnDataBean.CatalogBean catalogBean= (PkTagBean.ReturnDataBean.CatalogBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), PkDetailActivity.class);
                    intent.putExtra("title", catalogBean.name);
                    intent.putExtra("tag", catalogBean.name);
                    intent.putExtra("position", 0);
                    intent.putExtra("uid", "");
                    startActivity(intent);


            }
        });

    }

    /**
     * 判断是否连接wifi
     */
    private boolean isWifiConnected() {
        //1.获得连接管理器
        ConnectivityManager cm = (ConnectivityManager)getActivity(). getSystemService(Context.CONNECTIVITY_SERVICE);
        //获得网络信息
        if (cm != null) {
            // Returns true only when the active network reports the Wi-Fi type; any other type
            // gives false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            //判断是否有网络
            if (info != null) {
                //判断是否是wifi连接
                return (info.getType() == ConnectivityManager.TYPE_WIFI);
            }
        }
        // Reached when there is no ConnectivityManager or no active network.
        return false;
    }

    /**
     * 发布按钮事件
     */
    private void setFloatClick() {
        // The publish button opens iosDialog, so this needs iosDialog already built in
        // onViewCreated.
        if(floatButtonGroup!=null) {
            floatButtonGroup.setCustomClick(v -> iosDialog.show());
     }
    }

    public void show() {
         // A new PKDialog is built on each call; both choices run their action handler and then
         // dismiss the dialog.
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
     * 打开个人中心
     */
    public void personCenter() {
        // Opens the signed-in user's own centre, passing the stored avatar and user id with center
        // set to true.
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex moves forward before the request; fault moves it back, so retrying after an
        // error asks for the same page again.
        pageIndex++;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());

        new PKApiInvoker().getHotRank(getContext(), pageIndex,perPageSize, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean second) {
                ArticleListDataWithAdv data=new ArticleListDataWithAdv();
                data.setpKbean(second);
                success(data);
            }
            @Override
            public void onError() {
               fault(null);
            }
        });
    }
    @Override
    public void onDestroyView() {
        // searchButton is static and outlives this view, so its listener is cleared here to stop
        // it holding on to this fragment.
        HqySbToolBar.searchButton.setOnClickListener(null);
        super.onDestroyView();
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
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When the list is empty, cached page-1 data is shown at once; the network result then
        // replaces it through success.
        ArticleListDataWithAdv readData = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0 && readData != null && readData.articleList.size() > 0) {
            success(readData);
        }
        // Reset before the request so success treats the response as page 1.
        pageIndex = 1;
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());

        new PKApiInvoker().getHotRank(getContext(), pageIndex,perPageSize, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean second) {
                ArticleListDataWithAdv data=new ArticleListDataWithAdv();
                data.setpKbean(second);
                success(data);
            }

            @Override
            public void onError() {
                fault(null);
            }
        });

    }

    @Override
    public void success(ArticleListDataWithAdv articleListDateWithAdv) {
        // Only page 1 ends the refresh animation and is cached, keyed by catalogID, as its raw
        // orginData string.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            CacheDataKt.saveData(this, catalogID, articleListDateWithAdv.orginData + "");
        }
        hideFloatWin();
        //第一页需要添加业务组件
        if (pageIndex == 1) {
            // Page 1 replaces the list. Components are added first, and any exception from
            // addComponent is swallowed so the posts still load.
            recyclerAdapter.getData().clear();
            try {
                addComponent(articleListDateWithAdv.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Item count before appending, used to report the inserted range; with 10 rows and 8 posts
        // added after filtering, rows 10 to 17 are reported.
        int posCurr = recyclerAdapter.getItemCount();
        Set<String> userBlockedList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        Set<String> uidBlockedList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        if(articleListDateWithAdv.pKbean !=null) {
            if (articleListDateWithAdv.pKbean.getReturnData() != null && articleListDateWithAdv.pKbean.getReturnData().getRevelations() != null) {
                for (PKbean.ReturnDataBean.RevelationsBean revelationsBean : articleListDateWithAdv.pKbean.getReturnData().getRevelations()) {
                    if(revelationsBean!=null) {
                        PKBaoNiaoListItem item;
                        // The video objects are taken out and the bean's list emptied before the
                        // Gson round-trip, so they are not serialized into the item. They are then
                        // set on video1, and video gets a single entry holding the whole list as
                        // JSON. The source bean is left with an empty video list.
                        if (revelationsBean.getVideo()!=null&&revelationsBean.getVideo().size()>0){
                            List<PKbean.ReturnDataBean.RevelationsBean.Video> video1 = revelationsBean.getVideo();
                            revelationsBean.setVideo(new ArrayList<>());
                          item = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                            item.setVideo1(video1);
                            List<String> video=new ArrayList<>();
                            Gson gson=new Gson();

                            video.add(gson.toJson(video1));
                            item.setVideo(video);
                        }else {
                           item = new Gson().fromJson(new Gson().toJson(revelationsBean), PKBaoNiaoListItem.class);
                        }

                        // Posts are skipped when their id, compared as a string, is on the
                        // blocked-item list or their author uid is on the blocked-people list.
                        if (userBlockedList.contains("" + item.getId()) || uidBlockedList.contains(item.getUid())) {
                            continue;
                        }
                        recyclerAdapter.getData().add(item);
                     }
                  }
            }
        }
        // Page 1 was cleared, so everything is rebound; later pages only announce the appended
        // range.
        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerView.notifyItemRangeInserted(posCurr, recyclerAdapter.getItemCount() - posCurr);
        }

        //第一页没有内容
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0
                && articleListDateWithAdv.componentItems.size() == 0) {
            // The empty view appears only on page 1 when neither posts nor components were added.
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        // The article list is cleared once it has been used.
        articleListDateWithAdv.articleList.clear();
        // More pages are assumed only when the server returned exactly perPageSize posts, counted
        // before block filtering. With perPageSize 10 and 7 returned, or no data, load-more is
        // closed with no more data.
        if (articleListDateWithAdv.pKbean != null && articleListDateWithAdv.pKbean.getReturnData() != null && articleListDateWithAdv.pKbean.getReturnData().getRevelations() != null && articleListDateWithAdv.pKbean.getReturnData().getRevelations().size() == perPageSize) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    @Override
    public void fault(Object param) {
        // Both animations are stopped because fault serves refresh and load-more alike. A failed
        // load-more from page 3 moves pageIndex back to 2; page 1 stays at 1.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Rows already on screen are kept after an error; the empty view appears only when nothing
        // is shown.
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
    }
    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
            // Rows with is_display 0 only log a warning; no other row action is taken here.
            if(recyclerAdapter.getItem(position).getIs_display()==0){
                Log.w("APPTAG", "审核没过的  不能点");
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        // Rebinds every row after a login change so row content reflects the new login state.
        recyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(OnPauseBaoliaoViedeoList one) {
        if (recyclerAdapter != null) {
            // Lets other screens stop this list's playback through an event.
            recyclerAdapter.stopPlay();
        }
    }

    @Override
    public void itemClicked(int position, Object t) {
        // position is the index of the bottom-sheet choice; the list row is
        // recyclerAdapter.currentClickMorePosition, set when the row's menu was opened.
        switch (position) {
            case 0:
                // Block post: the row index is bounds-checked, the item id is stored on the block
                // list and the row removed, so later pages also drop it in success.
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    List<? extends BaoNiaoListItem> datas = recyclerAdapter.getData();
                    BaoNiaoListItem curItem = datas.get(recyclerAdapter.currentClickMorePosition);
                    String itemID = "" + curItem.getId();
                    BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), itemID);
                    datas.remove(recyclerAdapter.currentClickMorePosition);
                    recyclerView.notifyDataSetChanged();
                }
                break;
            case 1:
                // Report: opens the report dialog for the author uid of the row whose menu was
                // opened.
                BaoLiaoItemMoreHandler.showReportDialog(getContext(),
                        recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid(), getChildFragmentManager());
                break;
            case 2:
                // Block author: the uid is stored, then every post by that author is removed from
                // the list.
                if (recyclerAdapter.currentClickMorePosition > -1
                        && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                    List<? extends BaoNiaoListItem> datas = recyclerAdapter.getData();
                    BaoNiaoListItem curItem = datas.get(recyclerAdapter.currentClickMorePosition);
                    String uid = "" + curItem.getUid();
                    BaoLiaoBlockListUtils.addBlockPeople(getActivity(), uid);
                    removeDataByBlockPeople();
                }
                break;
        }
    }

    /**
     * 拉黑用户后 需要隐藏所有该用户的内容
     */
    private void removeDataByBlockPeople() {
        // Iterates over a copy so removing from the adapter's live list does not break the loop;
        // an exception on one item is printed and the loop goes on.
        Set<String> userBlockedPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(getActivity());
        List<? extends BaoNiaoListItem> datas = recyclerAdapter.getData();
        List<BaoNiaoListItem> tempList = new ArrayList<>(datas);
        for (BaoNiaoListItem item : tempList) {
            try {
                if (userBlockedPeopleList.contains(item.getUid())) {
                    recyclerAdapter.getData().remove(item);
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
        // Camera and microphone are both required; when either is missing a request with code
        // 10001 is made, and when both are granted the dialog is only dismissed.
        String[] mPermissionList = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(getActivity(), mPermissionList)) {
            iosDialog.dismiss();
        } else {
            EasyPermissions.requestPermissions(getActivity(), "请授予权限，否则影响部分使用功能", 10001, mPermissionList);
        }
    }

    @Override
    public void action2Click() {
        // The second choice only closes the dialog.
        iosDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it first leaves full-screen video, otherwise it goes through
        // the double-press exit check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recyclerAdapter.isFullScreen()) {
                recyclerAdapter.toggleFullScreen();
            } else {
               exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exitApp() {
        // With mExitTime 0, a press at 10000 ms shows the toast; a second press at 11500 ms is
        // within 2000 ms and finishes the activity. The time is updated on every press, so each
        // press starts a new window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(requireContext(), R.string.exit_app, Toast.LENGTH_SHORT).show();
        } else {
            requireActivity().finish();
        }
        mExitTime = System.currentTimeMillis();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; imageList is cleared first so it holds just the latest
        // picker result.
        if (requestCode == 1) {
                imageList.clear();
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                buildLocalMediaList(localMediaList, imageList);
        }
    }
    /**
     * Appends to array without clearing it and returns early on a null or empty result, wrapping
     * each picked LocalMedia in a LocalMediaWithState.
     */
    protected void buildLocalMediaList(List<LocalMedia> result, List<LocalMediaWithState> array) {
        List<String> imagePathList = new ArrayList<>();
        if (result == null || result.size() == 0)
            return;
        for (LocalMedia media : result) {
            array.add(new LocalMediaWithState(media));
            imagePathList.add(media.getPath());
        }
        int selectCount = imagePathList.size();

    }

}
