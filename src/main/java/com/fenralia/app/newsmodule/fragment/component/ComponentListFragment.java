/*
 * Shows a catalog page as one expandable list: a vertical header holds a ComponentContainer, and
 * the list rows come from the adapter of BottomComponentChooseUtils. onCreate builds the header
 * and creates the data callback and NewsListDataInvoker. initView wires the refresh layout, list
 * and arguments. The first onResume calls onRefresh, which either starts an LBS location refresh
 * or runs doRefresh → getNewsListData → the invoker. The callback's success fetches extra data for
 * components whose source is "10", counts finished components, then load fills the container and,
 * 20 ms later, checkDefaultTabNav either opens a table nav or feeds the result into the bottom
 * list. isLoading blocks overlapping refreshes, and video state is shared with the
 * MultiVideoMannager singleton and local broadcasts.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashExpandableListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.cw.MovieInfo;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.cebian.ApiInvoker;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.bean.PKbean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener, as the play-click target for video rows, and
 * as the toolbar's refresh and scroll-to-top handler.
 */
public class ComponentListFragment extends HqyNavFragment implements InterfaceLayout, XRefreashExpandableListView.IXListViewListener, PlayClickListener, OnRefreshLoadMoreListener, ToolBarActionF5OrTop {
    /**
     * doRefresh and initView reset this to 1, and fault decrements it, so a failed first page
     * leaves it at 0 until the next refresh sets it back to 1.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    public ComponentContainer componetContainer;
    protected CatalogItem catalogItem;
    protected String catalogID;
    protected LinearLayout headerViewContainer;
    protected BaseExpandableListAdapter adaptor;
    public ExpandableListView mCatalogContentItemListView;
    protected NewsListDataInvoker dataInvoker;
    protected TextView emptyTipsText;
    protected BaseDataInvokeCallBack<? extends BaseMessageReceiver> dataCallback;
    /**
     * doRefresh sets this, and fault or the paths that reach load clear it; while it is true
     * doRefresh returns at once.
     */
    protected boolean isLoading = false;
    /**
     * Stays false until the first onResume, which then refreshes once; initView resets it, so a
     * rebuilt view refreshes again on its next resume.
     */
    protected boolean attached = false;
    protected BottomComponentChooseUtils bottomComponentChooseUtils;
    /**
     * Together with the offset field, this is saved by setScrollParams and read by handleScroller
     * to jump back to where the user was before going to the top.
     */
    protected int lastSelectedPosition;
    protected VideoListPlayerUtil mVideoListPlayerUtil;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";
    protected Bundle arguments = null;
    protected int lastSelectedPositionOffset = 0;
    /**
     * Holds -1 until onScroll reports its first nonzero visible-row count, which then becomes the
     * row threshold the scroll-state listener compares against.
     */
    private int visibleItemCount = -1;
    protected boolean haveBanner = false;
    private XSmartRefreshLayout refreshLayout;
    boolean isVisible;
    /**
     * Set to true once stopThePlayer has stopped the container's windows, so later calls skip that
     * stop; choosed and the close broadcast set it back to false.
     */
    boolean isExcode;

    public void CatalogListContentPagerFragment() {
    }

    /**
     * Subclasses override this to choose the callback type. The type's first public constructor
     * must accept this fragment as its only argument, which an inner class with a no-argument
     * constructor does.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }


    public void setAdaptor(BaseAdaptor adaptor) {
    }

    /**
     * Builds dataCallback reflectively through the first public constructor. If there is no public
     * constructor, or creation throws, the exception is printed and dataCallback stays null.
     */
    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReceiver>> clazz = getDataInvokeCallBackClass();
        try {
            Constructor<?> constructor = clazz.getConstructors()[0];
            dataCallback = (BaseDataInvokeCallBack<? extends BaseMessageReceiver>) constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * This must run after initCallBackInstance, because the invoker receives dataCallback at
     * construction.
     */
    protected void initDataInvoker() {
        dataInvoker = new NewsListDataInvoker(dataCallback);

    }

    /**
     * Handles two local broadcasts. The full-screen-exit action leaves full screen on the
     * container's multi-video player. The close action stops playback and then clears isExcode, so
     * a later stopThePlayer will stop the container again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            Log.i("test","mReceiver action:"+action);
            // With no container or no multi-video player there is nothing to act on, so every
            // action is ignored.
            if (action == null || componetContainer == null || componetContainer.mMultiVideoPlayer == null) {
                return;
            }
            if (action.equals(MultiUtils.outFullbord)) {

                componetContainer.mMultiVideoPlayer.outFullScreen();

            } else if (action.equals(MultiUtils.closeThe)) {
                stopThePlayer();
                isExcode = false;
            }
        }
    };

    /**
     * Builds the header container and the callback/invoker pair before any view exists.
     * catalogItem may not be read yet here, so initView assigns it to the adaptor again once the
     * arguments are read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        componetContainer.setHqyNavFragment(this);
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);

        initCallBackInstance();
        initDataInvoker();

        // The receiver stays registered until onDestroy unregisters it.
        registerMulti();
    }

    @Override
    public void initView() {
        // Resets the load flags and the page, so a recreated view starts from page 1 and refreshes
        // again on its next resume.
        attached = false;
        isLoading = false;
        pageNum = 1;
        refreshLayout = (XSmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Both spinners stay fixed behind the content while it is dragged.
        refreshLayout.header.spinnerStyle = SpinnerStyle.FixedBehind;
        refreshLayout.footer.spinnerStyle = SpinnerStyle.FixedBehind;
        refreshLayout.setHeaderTriggerRate(1f);

        loadingView = findViewById(R.id.mLoadingView);
        initStateView();

        mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Until onScroll has recorded a row count there is no threshold to compare
                // against.
                if (visibleItemCount == -1) {
                    return;
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    // When scrolling stops past the threshold, flag 2 is set; when it stops above
                    // it, flag 1 is set. Each flag is set only if it is not already set. Example:
                    // with a threshold of 6, stopping with row 8 first gives flag 2, and stopping
                    // at row 3 gives flag 1.
                    if (view.getFirstVisiblePosition() >= visibleItemCount && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (!hasScrollerFlag(1) && view.getFirstVisiblePosition() < visibleItemCount) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the first nonzero count is kept; later scrolls leave it unchanged.
                if (ComponentListFragment.this.visibleItemCount == -1 || ComponentListFragment.this.visibleItemCount == 0) {
                    ComponentListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });
        // The fragment arguments win. Otherwise the arguments field from an earlier pass is
        // reused, so the id and catalog keys are read from either source.
        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        } else if (arguments != null) {
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        }
        // The LBS header is added before the header container, so it sits above the components in
        // the list.
        addLBSChosoeHeader();
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        // The bottom helper shares the refresh layout, list and component container, and supplies
        // the list's adapter.
        bottomComponentChooseUtils = new BottomComponentChooseUtils(refreshLayout, getActivity(), mCatalogContentItemListView, FGTag.TagID, componetContainer);
        bottomComponentChooseUtils.mCatalogContentItemListView = mCatalogContentItemListView;
        bottomComponentChooseUtils.activity = getActivity();
        bottomComponentChooseUtils.playClickListener = this;
        componetContainer.componentListItemStyleAdaptor.fragmentName = bottomComponentChooseUtils.CHOOSE_CPNAV;
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        mCatalogContentItemListView.setAdapter(bottomComponentChooseUtils.newsListItemStyleAdaptor);

        // Tapping the state image retries the load, but only when the state view is not already
        // showing loading.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        setRefreshLayoutColor(refreshLayout, getNavigate());
    }

    /**
     * Adds a location-choice header only when the catalog carries an LBS item; its visible height
     * is the dime_fifty dimension.
     */
    protected final void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int paddingHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(paddingHeight);
            mCatalogContentItemListView.addHeaderView(locationChooseHeader);
        }
    }


    /**
     * Listens only for the two multi-video actions that the receiver handles.
     */
    private void registerMulti() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(MultiUtils.outFullbord);
        localIntentFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, localIntentFilter);
    }

    /**
     * On reselecting the page, isExcode is cleared so the next unselect stops the container again,
     * and a list player that exists is unmuted.
     */
    @Override
    public void choosed() {
        super.choosed();
        isExcode = false;
        if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null)
            mVideoListPlayerUtil.setMute(false);
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    /**
     * The container is stopped at most once until isExcode is cleared, but the singleton's hidden
     * flag is set on every call.
     */
    private void stopThePlayer() {
        if (componetContainer != null && isExcode == false) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test","player:setUserVisibleHint");
        // Becoming visible only records the flag; becoming invisible stops the list player if one
        // has been created.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test","player:hiden?:visible");
        } else {
            Log.i("test","player:hiden?:GONE");
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test","player:onHiddenChanged:"+hidden);
        // Hiding stops both the list player and the container's windows and marks the singleton
        // hidden. Showing again does nothing here.
        if(hidden){
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    /**
     * After this, componetContainer is null, so a late load callback returns without touching
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        attached = false;
        if (componetContainer != null)
            componetContainer.dispose();
        componetContainer = null;
        if (bottomComponentChooseUtils != null) {
            bottomComponentChooseUtils.dispose();
        }
        bottomComponentChooseUtils = null;
        if (mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.onDestroy();
    }

    /**
     * The players are resumed before super.onResume, and the multi-video player only if the user
     * did not pause it by hand.
     */
    @Override
    public void onResume() {
        if (mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.setMute(false);
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause)
                componetContainer.mMultiVideoPlayer.toResume();
        }
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        // The first resume always loads data; later resumes reload only for catalog type "45".
        if (!attached) {
            attached = true;
            onRefresh();
        } else {
            if ("45".equals(catalogItem.getCatalog_type())) {
                //认证后上次界面是未登录状态 重新刷新一次
                if (!beforPauseIsLogin && UserInfo.isLogin(getActivity())) {
                    beforPauseIsLogin = false;
                    onRefresh();
                }
            }
        }
    }

    /**
     * Written on every onPause and read on the next onResume.
     */
    boolean beforPauseIsLogin;

    @Override
    public void onPause() {
        super.onPause();
        Log.w("XXX", "onPause了");

        beforPauseIsLogin = UserInfo.isLogin(getActivity());
        // The multi-video player is paused only when the singleton says the user did not pause it
        // by hand, which keeps the resume check above consistent.
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause)
                componetContainer.mMultiVideoPlayer.onPause();
        }
        // The list player is muted and flagged as page-paused before it is paused.
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.setMute(true);
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_empty4_component;
    }

    /**
     * The location path is taken only when the catalog has an LBS item, this is not the first
     * refresh, LBS auto mode is on and GPS is open. Example: on the first call isFirst is true, so
     * doRefresh runs and isFirst becomes false; a later pull with GPS on goes through
     * LBSRefreshLocation instead.
     */
    @Override
    public void onRefresh() {


        boolean isUseLbsAutoNav = new AppConfig(getActivity()).lbsIsAutoMode();
        boolean isGpsOpen = Utility.gpsIsOpen(getActivity());
        boolean canShowLocation = isUseLbsAutoNav && isGpsOpen;
        if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && canShowLocation) {
            new LBSRefreshLocation(this).start(getActivity());
        } else {
            isFirst = false;
            doRefresh();
        }
    }

    /**
     * Forces the first refresh to skip the location lookup.
     */
    boolean isFirst = true;

    /**
     * Ignored while a load is in flight. Otherwise it marks loading, stops any small or floating
     * video, and requests page 1.
     */
    public void doRefresh() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        componetContainer.stopWindows();
        componetContainer.stopUpSmallVideoUi();
        pageNum = 1;
        if (mCatalogContentItemListView != null) {
            getNewsListData();
        }
    }

    /**
     * Catalog type "45" adds the logged-in user's zc_catid when it is non-empty; otherwise an
     * empty string is passed.
     */
    protected void getNewsListData() {
        matchLBSCataglogId();
        String zcCatID = "";
        if ("45".equals(catalogItem.getCatalog_type())) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            if (!TextUtils.isEmpty(userInfo.getZc_catid())) {
                zcCatID = userInfo.getZc_catid();
            }
        }
        dataInvoker.getArticleListById(catalogID, pageNum, pageSize, true, zcCatID);
    }

    /**
     * An LBS navigation id, when present, replaces catalogID for this and later requests.
     */
    protected final void matchLBSCataglogId() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            catalogID = catalogItem.getLbsNavigateDataId();
        }
    }

    /**
     * Paging is done by the bottom list helper, not by this fragment's invoker.
     */
    @Override
    public void onLoadMore() {
        bottomComponentChooseUtils.loadMore();
    }

    /**
     * 视频播放按钮点击
     *
     * @param articleItem   视频实体
     */
    @Override
    public void onPlayIcoClick(View cloudVideoContainer, ViewGroup mScreenContainer, ArticleItem articleItem) {
        // The list player is created on the first play tap and shared with the bottom helper, so
        // both use the same instance.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
            bottomComponentChooseUtils.mVideoListPlayerUtil = mVideoListPlayerUtil;
        }
        // The third argument is true when the article has a goods id. Tapping the player opens the
        // article with this catalog set as its parent.
        mVideoListPlayerUtil.setPlayerContainer(cloudVideoContainer, mScreenContainer, !TextUtils.isEmpty(articleItem.getGoodsID()),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        articleItem.setParentId(catalogID);
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);
                    }
                });
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", articleItem);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Scans for components whose widget is 999912 or 999911. For each one it takes the first entry
     * of the "element" array in the component's raw JSON, clears the bottom helper's catalog and
     * passes that entry to handleTableComponentClick. If none matches, the result's component
     * lists are emptied and the result is handed to the bottom list. load passed the container a
     * copied list, so clearing here does not empty it.
     */
    protected void checkDefaultTabNav(ArticleListData result) {
        boolean have = false;
        // This runs after a 20 ms delay, so it stops if the fragment was disposed meanwhile.
        if (isDispose()) return;
        for (ComponentItem componentItem : result.componentItems) {
            if (componentItem.getWidget() == 999912 || componentItem.getWidget() == 999911) {
                try {
                    JSONArray element = new JSONObject(componentItem.getOrginData()).optJSONArray("element");
                    JSONObject tableNavObj = element.optJSONObject(0);
                    bottomComponentChooseUtils.catalogItem = null;
                    ComponentClickUtils.handleTableComponentClick(getActivity(), componentItem, tableNavObj, FGTag.TagID, false);
                    have = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!have) {
            result.componentList.clear();
            result.componentItems.clear();

            // The bottom invoker is rebuilt when it is missing or disposed, so the receiver below
            // always exists.
            if (bottomComponentChooseUtils.newsListDataInvoker == null || bottomComponentChooseUtils.newsListDataInvoker.isDisposed()) {
                bottomComponentChooseUtils.initNewsList();
            }
            bottomComponentChooseUtils.initAdapter();
            bottomComponentChooseUtils.catalogItem = catalogItem;
            bottomComponentChooseUtils.newsListItemStyleAdaptor.catalogItem = catalogItem;
            // The bottom list receives the result as if its own invoker had loaded it.
            bottomComponentChooseUtils.newsListDataInvoker.getDataReciver().Suceess(result);
        }
    }

    /**
     * Uses the same "id" and "catalog" keys that initView reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 10086 is passed to LBSChooseListener.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    /**
     * Runs after initView has found the list, so the list view is set by this point.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }


    /**
     * Runs on the main thread when a login event is posted. A bottom catalog of type "36" reloads
     * its bottom data, and a page of type "45" refreshes fully.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent event) {
        if (bottomComponentChooseUtils != null && bottomComponentChooseUtils.catalogItem != null) {
            if ("36".equals(bottomComponentChooseUtils.catalogItem.getCatalog_type())) {
                bottomComponentChooseUtils.updateData(bottomComponentChooseUtils.catalogItem);
            }
        }
        if ("45".equals(catalogItem.getCatalog_type())) {
            onRefresh();
        }
    }

    /**
     * Jumps to the top and then asks the layout to start a refresh after 200 ms.
     */
    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        refreshLayout.autoRefresh(200);
    }

    /**
     * The current position is saved first, so a later handleScroller with flag 1 can return to it.
     */
    @Override
    public final void scrollToTop() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles between the top and the saved position. Flag 1 jumps back to the saved row and
     * offset and sets flag 2. Flag 2 saves the position, collapses the spinner, scrolls to the top
     * and sets flag 1. It always reports the event handled.
     */
    @Override
    public boolean handleScroller() {

        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            refreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    /**
     * When the list has no child view, the previous offset is kept.
     */
    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View firstView = mCatalogContentItemListView.getChildAt(0);
        if (firstView != null) {
            lastSelectedPositionOffset = firstView.getTop();
        }
    }

    /**
     * Any failure rolls back the page, ends both spinners and shows the network state.
     */
    private abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object msg) {
            isLoading = false;
            pageNum--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showStateView("network", false);
        }
    }

    /**
     * Public, inner and with a public constructor, so initCallBackInstance can build it with this
     * fragment as the outer instance.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

        public BaseNewsDataInvokeCallBack() {
            super();
        }

        @Override
        public void success(ArticleListData result) {
            // with no components the loop below never reaches load()
            if (result.componentItems.isEmpty()) {
                isLoading = false;
                load(result.orginData.optJSONObject("data"), result);
                return;
            }
            // The counter is a one-element array so the anonymous callbacks can increment it. load
            // runs when the count equals the number of components, triggered by whichever
            // increment gets there, in the loop or in a callback. Example: with three components
            // and one of source "10", the loop counts two and the network callback counts the
            // third, then calls load.
            final int[] index = {0};
            AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext());
            for (ComponentItem componentItem : result.componentItems) {
                if ("10".equals(componentItem.getSource1())) {
                    // Components with this catalog name fetch a hot rank from cms_api; every other
                    // source-"10" component fetches a recommend list from spider_cms.
                    if ("拍客".equals(componentItem.catalogName)) {
                        new ApiInvoker().getHotRank(appServerConfigInfo.cms_api + "/", componentItem.getPage(), new ApiInvoker.SecondNavCallback() {

                            @Override
                            public void onError() {
                                // A failure still counts the component, so one error cannot block
                                // load.
                                index[0]++;
                                if (index[0] == result.componentItems.size()) {
                                    isLoading = false;
                                    load(result.orginData.optJSONObject("data"), result);
                                }
                            }

                            @Override
                            public void onSuccess(PKbean paiKeBean) {
                                // Each revelation gets a MovieInfo whose logos come from the first
                                // video's first format image, else the first image, else an empty
                                // string. It is stored as a {"movie": …} JSON string in the custom
                                // params.
                                for (PKbean.ReturnDataBean.RevelationsBean revelationsBean : paiKeBean.getReturnData().getRevelations()) {
                                    MovieInfo movieInfo = new MovieInfo();
                                    if(revelationsBean.getVideo()!=null && revelationsBean.getVideo().size()>0 &&
                                            revelationsBean.getVideo().get(0).getFormats()!=null && revelationsBean.getVideo().get(0).getFormats().size()>0){
                                        movieInfo.setLevelLogo(revelationsBean.getVideo().get(0).getFormats().get(0).getImage());
                                        movieInfo.setVerticalLogo(revelationsBean.getVideo().get(0).getFormats().get(0).getImage());
                                    }else if(revelationsBean.getImage() != null && revelationsBean.getImage().size()>0){
                                        movieInfo.setLevelLogo(revelationsBean.getImage().get(0));
                                        movieInfo.setVerticalLogo(revelationsBean.getImage().get(0));
                                    }else{
                                        movieInfo.setLevelLogo("");
                                        movieInfo.setVerticalLogo("");
                                    }
                                    revelationsBean.setAppCustomParams("{\"movie\":" + new Gson().toJson(movieInfo) + "}");
                                }
                                // The component's element becomes the serialized revelation list,
                                // replacing the data it came with.
                                componentItem.element = new Gson().toJson(paiKeBean.getReturnData().getRevelations());
                                index[0] ++;
                                if(index[0] == result.componentItems.size()) {
                                    isLoading = false;
                                    load(result.orginData.optJSONObject("data"),result);
                                }
                            }


                        });
                    } else {
                        new ApiInvoker().getRecommendList(appServerConfigInfo.spider_cms + "/", componentItem.catalogName, componentItem.page, new ApiInvoker.SecondNavCallback() {

                            @Override
                            public void onError() {
                                index[0]++;
                                if (index[0] == result.componentItems.size()) {
                                    isLoading = false;
                                    load(result.orginData.optJSONObject("data"), result);
                                }
                            }

                            @Override
                            public void onSuccess(ArticleListData data) {
                                // The recommend data replaces this component's element as a
                                // string.
                                componentItem.element = data.data.toString();
                                index[0]++;
                                if (index[0] == result.componentItems.size()) {
                                    isLoading = false;
                                    load(result.orginData.optJSONObject("data"), result);
                                }
                            }
                        });

                    }
                    // Source-"10" components are counted in their callbacks, so the loop must not
                    // count them as well.
                    continue;
                }
                // Components that need no extra fetch are counted at once.
                index[0]++;
                if (index[0] == result.componentItems.size()) {
                    isLoading = false;
                    load(result.orginData.optJSONObject("data"), result);
                }
            }

        }

        /**
         * Returns silently once onDestroy has cleared the container. Otherwise it sets the float
         * window from the data, ends the refresh, passes a copied list to the container, posts
         * checkDefaultTabNav after 20 ms, and shows noContent when there are no components.
         */
        public void load(JSONObject data, ArticleListData result) {
            if (componetContainer == null) {
                return;
            }
            if (FloatButtonGroup.haveFloatField(data)) {
                initFloatWin(data);
            } else {
                hideFloatWin();
            }
            refreshLayout.finishRefresh();
            ArrayList<ComponentItem> componentItems = new ArrayList<>();
            componentItems.addAll(result.componentItems);
            componetContainer.updateComponent(componentItems);
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDefaultTabNav(result);
                }
            }, 20);
            if (result.componentItems.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

        }
    }

    /**
     * The list view is the view that intercepts touch for this page.
     */
    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }
}
