/*
 * Shows one catalog's articles as a paged ListView inside a pull-to-refresh layout. A refresh
 * clears the page cache, may show the disk-cached first page, then asks NewsListDataInvoker for
 * page 1. The data callback, made by reflection, fills the adaptor and the parallel mList, and
 * prefetches the next page into contentListCache for onLoadMore. When scrolling stops, the list
 * may autoplay the video item that crosses a line near mid-screen. Lifecycle, visibility and
 * tab-choice callbacks pause, resume or stop the list player and the component container's
 * players, and a stop followed by a resume triggers a scroll-to-top auto refresh.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.interfaces.LBSNavigate;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.ContentListCache;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.TabLayoutColorKt;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LiveNavCall;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BaseNewsListFragment extends HqyNavFragment implements ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout
        , XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener
        , LBSNavigate, OnRefreshLoadMoreListener
        , PlayClickListener {
    protected final String SaveAdaptor = "SaveAdaptor";
    /**
     * Starts as NewsListItemStyleAdaptor in initView when nothing was set through setAdaptor, and
     * becomes BigImageNoSliceLineAdaptor for catalog style 51.
     */
    protected BaseAdaptor adaptor;
    /**
     * Built by initCallBackInstance in onCreate; stays null if reflection fails, and the data
     * invoker then receives null.
     */
    protected BaseDataInvokeCallBack dataCallback;
    /**
     * One-based page index; onLoadMore raises it before loading, and fault lowers it again so a
     * failed load-more is retried on the same page.
     */
    protected int pageNum = 1;
    protected String catalogID;
    protected CatalogItem catalogItem;
    protected int pageSize = 15;
    /**
     * Blocks overlapping refresh and load-more requests; set before a request and cleared in
     * success or fault.
     */
    protected boolean isLoading = false;
    /**
     * Set by onRefresh and read by onResume, so the fragment only runs its first refresh
     * automatically once.
     */
    protected boolean attached = false;
    public ListView mCatalogContentItemListView;
    public ComponentContainer componetContainer;
    protected boolean haveBanner = false;
    protected boolean haveAddComponent31 = false;
    protected boolean haveAddComponent36 = false;
    protected LinearLayout headerViewContainer;
    /**
     * lastSelectedPosition and lastSelectedPositionOffset hold the list position and pixel top
     * saved by setScrollParams, which handleScroller restores.
     */
    protected int lastSelectedPosition;
    protected int lastSelectedPositionOffset = 0;
    protected TextView emptyTipsText;
    /**
     * Fires onRefresh and onLoadMore on this fragment through the RefreshLayout overloads near the
     * end.
     */
    protected XSmartRefreshLayout mXSmartRefreshLayout;
    protected NewsListDataInvoker dataInvoker;
    /**
     * Only inflated and added as a list header when the navigate's special effect is 1; otherwise
     * it stays null.
     */
    protected View sohuHeaderView;
    /**
     * 视频列表播放
     */
    public VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Article whose video is playing or last prepared; onScroll compares visible rows with it, and
     * the read-statistics callbacks report it.
     */
    private ArticleItem articleItem;

    /**
     * Stays -1 until the first pre-draw pass stores getLastVisiblePosition there.
     */
    private int visibleItemCount = -1;
    /**
     * 记录第一页数据展示出来后，最后一条数据显示不完整的偏移量
     */
    private int firstPageLastItemOffset = 0;
    //当前窗口可见项总数
    int visiblePosition = 0;
    // 当前窗口可见项第一项
    int firstPosition = 0;
    //当前视频播放位置
    int curPosition = 0;
    /**
     * Copied from firstPosition whenever scrolling stops while the fragment is chosen.
     */
    int lastVisibleItemPosition = 0;
    //网络状态
    int mNetType;


    /**
     * Holds prefetched pages keyed by page number; onLoadMore reads the entry for pageNum + 1 as
     * ArticleListData.
     */
    protected ContentListCache<Object> contentListCache = new ContentListCache<>(null);
    /**
     * Mirrors the article rows the adaptor shows, so autoplay can map a list row to its item;
     * success refills it and the block action removes from it.
     */
    private final List<ArticleItem> mList = new ArrayList<>();


    /**
     * 返回一个 BaseDataInvokeCallBack 的具体方法，默认实现类为 BaseNewsDataInvokeCallBack
     *
     * @return class
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        // Subclasses may return another callback class; it must have a single public constructor
        // whose only parameter is the enclosing fragment.
        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * init BaseDataInvokeCallBack
     */
    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReceiver>> clazz = getDataInvokeCallBackClass();
        try {
            // An inner class constructor takes the enclosing instance as its parameter, which is
            // why this is passed. Any failure is only printed and leaves dataCallback null.
            dataCallback = (BaseDataInvokeCallBack) clazz.getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDataInvoker() {
        // Must run after initCallBackInstance, since the invoker keeps the callback it is given
        // here.
        dataInvoker = new NewsListDataInvoker(dataCallback);
        // Reports a read for the current articleItem: on success with the server's
        // virtualIncrement, on failure with a count of one.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReceiver>() {
            @Override
            public void success(ReadDataReceiver receiver) {
                AnalysisUtils.readsAnalysis(requireContext(), articleItem, receiver.virtualIncrement);
            }

            @Override
            public void fault(Object error) {
                AnalysisUtils.readsAnalysis(requireContext(), articleItem, 1L);
            }
        });
    }

    private ReadStatusInvoker readStatusInvoker;

    public Disposable timerDisposable = null;

    public boolean isLocalAutoRefresh = false;

    /**
     * Maps an adapter position to the height last seen when that row was the first visible child;
     * getListViewScrollY sums these.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Sets scroller flag 2 when the list is more than one list height down and flag 1
            // otherwise, so handleScroller knows which way to jump.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (scrollOverFirstPage() && !hasScrollerFlag(2)) {
                    setScrollerFlag(2);
                } else if (!scrollOverFirstPage() && !hasScrollerFlag(1)) {
                    setScrollerFlag(1);
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    // hadChoosed comes from the base fragment; autoplay is only tried while this
                    // tab is chosen.
                    if (!hadChoosed) {
                        return;
                    }
                    boolean haveLBSFooter = false;
                    if (catalogItem != null && (catalogItem.getLbsItem() != null)) {
                        haveLBSFooter = true;
                    }
                    int middleY = 0;

                    int heightPx = requireActivity().getResources().getDisplayMetrics().heightPixels;
                    // The autoplay line sits at five twelfths of the screen height; on a 2400 px
                    // screen it is 2400 * 5 / 12 = 1000 px.
                    middleY = heightPx * 5 / 12;

                    lastVisibleItemPosition = firstPosition != 0 ? firstPosition : 0;

                    AppConfig config = new AppConfig(requireActivity());
                    if (!config.isAutoplay()) {
                        Log.e("auto", "isAutoPlay: " + !config.isAutoplay());
                        return;
                    }

                    //当前是否是非wifi状态
                    if (checkNetType() && mNetType != ConnectivityManager.TYPE_WIFI) {
                        Log.e("auto", "not wifi");
                        return;
                    }

                    if (mVideoListPlayerUtil == null) {
                        mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
                    }
                    mVideoListPlayerUtil.setHqyNavFragment(BaseNewsListFragment.this);

                    View child = null;
                    ArticleItem foundItem = null;

                    // Scans the visible children for the one whose top is above the line and whose
                    // bottom is below it; the scan ends with the first such child.
                    for (int i = 0; i < visiblePosition; i++) {
                        child = mCatalogContentItemListView.getChildAt(i);
                        if (child.getTop() < middleY && child.getBottom() > middleY) {
                            Log.e("auto", "get ArticleItem");
                            if (curPosition == firstPosition + i) {
                                //如果当前选中item就是播放的视频就不处理
                                return;
                            }
                            // Converts a ListView position into an index in mList. The ListView's
                            // header count is subtracted, which covers headerViewContainer, the
                            // LBS header and the sohu header when they are added.
                            // For example, firstPosition 3, i 1 and two headers give 3 + 1 - 2 = 2.
                            int effectiveIndex = firstPosition + i - mCatalogContentItemListView.getHeaderViewsCount();
                            boolean oversize = effectiveIndex < 0 || effectiveIndex >= mList.size();
                            if (oversize) {
                                Log.e("auto", "over size ");
                                return;
                            }
                            // Type 5 is what this code treats as a video item; any other type ends
                            // the attempt.
                            ArticleItem articleItem2 = mList.get(effectiveIndex);
                            if (articleItem2.getType() != 5) {
                                Log.e("auto", "not video");
                                //不是视频不处理
                                return;
                            }
                            // Remembered as a list position, so the same row is not started again
                            // on the next idle scroll.
                            curPosition = firstPosition + i;
                            Log.e("auto", "curPosition: " + curPosition);
                            foundItem = articleItem2;
                            break;
                        }
                    }
                    // Null when no visible row crossed the line, which ends the attempt below.
                    articleItem = foundItem;

                    if (articleItem == null || TextUtils.isEmpty(articleItem.getVideo()) || articleItem.getVideo().equals("{}")) {
                        //视频地址为空不处理
                        Log.e("auto", "not have video path");
                        return;
                    }
                    if (!hadChoosed) {
                        return;
                    }
                    //获取视频容器
                    ViewGroup expandContainer = child.findViewById(R.id.videoContainer);
                    View controllerView = LayoutInflater.from(getContext()).inflate(R.layout.js_video_style, null);
                    //预加载播放器
                    onPlayIcoClick(controllerView, expandContainer, articleItem);

                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View firstView = mCatalogContentItemListView.getChildAt(0);
            if (firstView != null) {
                // Records the first visible row's height under its position so scroll distance can
                // later be estimated.
                sparseArrayListViewItemHeight.put(firstVisibleItem, firstView.getHeight());
            }

            visiblePosition = visibleItemCount;
            // 当前窗口可见项第一项
            firstPosition = firstVisibleItem;
            int tmpNum = 0;
            int headerCount = mCatalogContentItemListView.getHeaderViewsCount();

            // Counts visible rows holding the current article, again subtracting the header views
            // to get adaptor indexes and skipping header and footer rows.
            for (int i = 0; i < visibleItemCount; i++) {
                int dataIndex = firstPosition + i - headerCount;
                if (dataIndex < 0 || dataIndex >= adaptor.getCount()) {
                    continue;
                }
                ArticleItem articleItem2 = (ArticleItem) adaptor.getItem(dataIndex);
                if (articleItem2 != null && articleItem != null && articleItem.getId() == articleItem2.getId()) {
                    tmpNum++;
                }
            }
            // When that article has scrolled fully out of view, a playing or paused video is
            // stopped and curPosition resets to 0.
            if (mVideoListPlayerUtil != null && tmpNum == 0) {
                if (mVideoListPlayerUtil.isPlayingOrPause()) {
                    mVideoListPlayerUtil.stopPlay();
                    curPosition = 0;
                }
            }
        }
    };

    LiveNavCall liveNavCall;
    /**
     * Bottom-sheet handler; action 0 blocks an article whose id is passed as the object.
     */
    protected final SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener = new SimpleBottomSheetDialogPK.ItemClickListener() {
        @Override
        public void itemClicked(int actionId, Object object) {
            // Any action first stops the list video.
            if (mVideoListPlayerUtil != null)
                mVideoListPlayerUtil.stopPlay();

            if (actionId == 0) {
                List<ArticleItem> list = adaptor.getListContentData();
                ArticleItem item = null;
                // The object must hold a numeric id; null throws from requireNonNull and a
                // non-numeric string throws from parseInt.
                int id = Integer.parseInt(Objects.requireNonNull(object).toString());
                // With duplicate ids, the last match in the list is the one removed.
                for (ArticleItem item1 : list) {
                    if (item1.getId() == id) {
                        item = item1;
                    }
                }

                if (item != null) {
                    // Stores the id in the user's block list, so success filters it from later
                    // pages, then removes it from both the adaptor data and mList.
                    BaoLiaoBlockListUtils.addUserBlockItem(requireActivity(), item.getId() + "");
                    adaptor.getListContentData().remove(item);
                    mList.remove(item);
                    adaptor.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Cleared when the user refuses the phone-state permission, after which onPlayIcoClick does
     * nothing.
     */
    public boolean isShowFirst = true;

    public BaseNewsListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the page cache the same page size used for network requests.
        contentListCache.setPageSize(pageSize);

        Log.i(getClass().getCanonicalName().toString(), "onCreate fmg");

        // The vertical header container wraps the component area and is later added as a list
        // header in initView.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        componetContainer.setHqyNavFragment(this);
        // catalogItem may still be null here; initView assigns it again once the arguments are
        // read.
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);


        // The callback is created before the invoker because initDataInvoker passes it in.
        initCallBackInstance();
        initDataInvoker();
    }


    @Override
    public void initView() {
        // Resets paging and loading state each time the view is built.
        attached = false;
        isLoading = false;
        pageNum = 1;

        loadingView = findViewById(R.id.mLoadingView);
        initStateView();

        mXSmartRefreshLayout = mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // Runs once on the first draw with children to measure how the first page fills the list,
        // then removes itself.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mCatalogContentItemListView.getChildCount() == 0)
                    return true;

                int startIndex = mCatalogContentItemListView.getFirstVisiblePosition();
                View child = mCatalogContentItemListView.getChildAt(startIndex);


                // Skips children that have no height or are gone, so empty rows are not measured.
                while (child != null && (child.getHeight() == 0 || child.getVisibility() == View.GONE)) {
                    child = mCatalogContentItemListView.getChildAt(++startIndex);
                    if (startIndex >= mCatalogContentItemListView.getChildCount())
                        break;
                }
                int top = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getFirstVisiblePosition()).getTop();
                int bottom = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom();
                int totalHeight = bottom - top;

                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition();
                int listViewHeight = mCatalogContentItemListView.getHeight();

                // Only when content is taller than the list is a partly shown last row possible.
                if (totalHeight > listViewHeight) {
                    View lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);

                    if (lastView != null) {
                        // Walks back from the last visible position to a row that has height and
                        // is not gone.
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0 || lastView.getVisibility() == View.GONE)) {
                            lastView = mCatalogContentItemListView.getChildAt(--visibleItemCount);
                        }

                        // Visible part of the last row: height 300, bottom 1900 and list height
                        // 1800 give 300 - (1900 - 1800) = 200 px.
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - listViewHeight);
                    }

                    Log.d(TAG, this + "  onPreDraw visibleItemCount :  " +
                            visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset +
                            "  listViewHeight: " + listViewHeight + " lastView.getTop() :: " +
                            lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() +
                            " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition()
                            + " totalHeight : " + totalHeight);
                }
                // Removing the listener here keeps the measurement to a single pass; returning
                // true lets the frame draw.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        mCatalogContentItemListView.setOnScrollListener(onScrollListener);

        // An adaptor set through setAdaptor before this point is kept.
        if (adaptor == null) {
            NewsListItemStyleAdaptor newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(getActivity(), this);
            newsListItemStyleAdaptor.listView = mCatalogContentItemListView;
            newsListItemStyleAdaptor.mItemClickListener = mItemClickListener;
            adaptor = newsListItemStyleAdaptor;
        }

        // Fragment arguments win; saved arguments are the fallback, read under the same keys
        // onSaveInstanceState writes.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else {
            if (saveInstanceArguments != null) {
                catalogID = saveInstanceArguments.getString("id");
                catalogItem = saveInstanceArguments.getParcelable("catalog");
            }
        }

        if (componetContainer != null) {
            componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        }

        setNid(catalogID);

        // Catalog style 51 always replaces the adaptor with the big-image one, even one given
        // through setAdaptor.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }

        // Header order is the LBS header, the optional sohu header, then the component container;
        // every list-to-data index mapping subtracts all of them through getHeaderViewsCount.
        addLBSChosoeHeader();
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }
        // Headers are added before setAdapter, which older ListView versions require.
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);

        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "" + e.getMessage());
            }
        }

        contentListCache.setCatalogId(catalogID);

        mCatalogContentItemListView.setFooterDividersEnabled(false);

        mCatalogContentItemListView.setAdapter(adaptor);

        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setOnItemClickListener(this);

        // Tapping the state image retries a refresh unless a load is already shown.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);

        // Colors the refresh header to match the current navigate.
        setRefreshLayoutColor(mXSmartRefreshLayout, getNavigate());
    }


    /**
     * Returns true and stores the network type in mNetType only when an active network is
     * available; otherwise mNetType keeps its previous value.
     */
    private boolean checkNetType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络服务

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {
            mNetType = info.getType();
            return true;
        }
        return false;
    }

    /**
     *  判断 第一页的滑动
     */
    private boolean scrollOverFirstPage() {
        // True once the estimated scroll distance exceeds one list height.
        return getListViewScrollY() > mCatalogContentItemListView.getHeight();
    }

    /**
     * Sums the stored heights of the rows above the first visible one, then adds how far that row
     * is scrolled off; heights 400 and 300 with a top of -50 give 750. Rows never seen first count
     * as 0.
     */
    private int getListViewScrollY() {
        int firstVisibleItem = mCatalogContentItemListView.getFirstVisiblePosition();
        int scrollY = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            scrollY += sparseArrayListViewItemHeight.get(i, 0);
        }
        View child = mCatalogContentItemListView.getChildAt(0);
        if (child != null) {
            scrollY += -child.getTop();
        }
        return scrollY;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
        // Chosen tabs get the second-floor style; others only get their top padding matched.
        if (hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        } else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }

        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);
        // The rest applies timeline styling only to catalog type "42" that is not style 51 and
        // whose navigate has a selected font.
        if (catalogItem == null) return;
        if (catalogItem.getCatalogStyle() == 51)
            return;
        if (!"42".equals(catalogItem.getCatalog_type())) return;
        Navigate mNavigate = getNavigate();
        if (mNavigate == null) return;
        if (mNavigate.getFont_selected() == null) return;

        mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(mNavigate, view.getContext()));
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Drawn on the first pre-draw, when the measured width is known, so the divider
                // can be sized to the content width.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                int listViewWidth = mCatalogContentItemListView.getMeasuredWidth()
                        - mCatalogContentItemListView.getPaddingStart()
                        - mCatalogContentItemListView.getPaddingEnd();//减去左右边距
                int dividerColor = TabLayoutColorKt.getTabLayoutStateColor(view.getContext(), getNavigate().getSecond_navigate()).second;
                mCatalogContentItemListView.setDivider(ListDividerLayerUtilKt.generateDividerDrawable(view.getContext(), listViewWidth, dividerColor));
                //设置分割线的高度
                mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
                return true;
            }
        });
    }


    @Override
    public Navigate getNavigate() {
        // The catalog's own navigate overrides the one from the base fragment.
        if (catalogItem != null && catalogItem.getNavigate() != null) {
            return catalogItem.getNavigate();
        } else {
            return super.getNavigate();
        }
    }


    /**
     * Adds a location-choosing header only when the catalog carries an LBS item; its height comes
     * from the dime_fifty dimension.
     */
    protected void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int paddingDimen = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);

            LocationChooseHeader appLBSNavConfig = new LocationChooseHeader(getActivity());
            appLBSNavConfig.catalogItem = catalogItem;
            appLBSNavConfig.tag = FGTag.TagID;
            appLBSNavConfig.setVisiableHeight(paddingDimen);

            mCatalogContentItemListView.addHeaderView(appLBSNavConfig);
        }
    }



    /**
     * Disposes the page-one timer that success sets up, and nulls it so a new one can be created.
     */
    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are disposed so their callbacks cannot run after destruction.
        cancelAutoRefreshTimer();
        cancelTimer();
        // Matches the registration done in onAttach through registerMulti.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (dataInvoker != null) {

            dataInvoker.destory();
            dataInvoker = null;
        }

        if (adaptor != null) {
            if (adaptor.getListContentData() != null) {
                // Emptying the adaptor data keeps a rebuilt view from showing stale rows.
                adaptor.getListContentData().clear();
            }
        }

        attached = false;

        if (componetContainer != null) {
            componetContainer.dispose();
        }
        componetContainer = null;
        // Reset so the next onRefresh refreshes directly instead of locating first.
        isFirst = true;

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
            mVideoListPlayerUtil = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows give a negative position and are ignored; other taps open the article with
        // its parent catalog id set.
        int position = i - mCatalogContentItemListView.getHeaderViewsCount();
        if (position < 0) return;
        ArticleItem articleItem = (ArticleItem) adaptor.getItem(position);
        Log.e("divider", "item: " + articleItem.getType() + "   " + articleItem.isNoDivider() + "     articleType: " + articleItem.getArticleType());
        articleItem.setParentId(catalogID);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_itemcontent;
    }

    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Set by the first onRefresh; choosed uses it to tell whether a first load is still needed.
     */
    boolean checkInited = false;

    @Override
    public final void onRefresh() {
        if (getActivity() == null) return;
        attached = true;
        checkInited = true;

        AppConfig config = new AppConfig(getActivity());
        // Automatic location mode needs both the config flag and GPS turned on.
        boolean isLBSAutoMode = config.lbsIsAutoMode()
                && Utility.gpsIsOpen(getActivity());

        // The first refresh, catalogs without an LBS item and manual mode load at once; later
        // refreshes in automatic mode first locate through LBSRefreshLocation.
        if (catalogItem == null || catalogItem.getLbsItem() == null || isFirst || !isLBSAutoMode) {
            isFirst = false;
            doRefresh();
        } else {
            LBSRefreshLocation LBSRefreshLocation = new LBSRefreshLocation(this);
            LBSRefreshLocation.start(getActivity());
        }
    }

    public void doRefresh() {
        // A refresh that arrives during any load is dropped.
        if (isLoading) {
            return;
        }
        // Clears prefetched pages so load-more after a refresh fetches fresh data.
        contentListCache.clear();
        isLoading = true;
        pageNum = 1;
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }

        /*
         * 从缓存中读出数据并显示
         */
        if (needCache()) {

            ArticleListData datas = CacheDataKt.readData(this, catalogID, ArticleListData.class);
            // Disk-cached page 1 is shown only into an empty adaptor. success clears isLoading, so
            // it is set again because the network request below is still pending.
            if (adaptor != null && adaptor.getCount() == 0 && dataCallback != null && datas != null && datas.articleList.size() > 0) {
                dataCallback.success(datas);
                isLoading = true;
            }
        }
        getNewsListData();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        // The list video is muted and paused, with pagePause marking the pause as caused by the
        // page.
        if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null) {
            mVideoListPlayerUtil.setMute(true);
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();

        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // Component players are paused unless the user paused them by hand.
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Arms the timer that makes the next onResume refresh from the top.
        createAutoRefreshTimer();
    }

    @Override
    public void onResume() {
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.toResume();
            }
        }

        if (emptyTipsText == null)
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        super.onResume();

        // The first automatic load happens on resume when this tab is chosen or sits at navigation
        // index 0.
        if (!attached && (hadChoosed || navigateIndex == 0))
            onRefresh();

        // After a stop and resume, the list video stops, the list scrolls to the top after 100 ms,
        // and an auto refresh follows 200 ms later.
        if (isLocalAutoRefresh) {
            if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null) {
                mVideoListPlayerUtil.stopPlay();
            }

            // No scroll is scheduled while the activity is finishing; each delayed step checks the
            // activity and views again.
            if (getActivity() == null || requireActivity().isFinishing()) {
                return;
            }
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() != null && !requireActivity().isFinishing() && mCatalogContentItemListView != null) {
                        mCatalogContentItemListView.smoothScrollToPositionFromTop(0, 0, 100);
                        mXSmartRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mXSmartRefreshLayout != null)
                                {
                                    mXSmartRefreshLayout.autoRefresh();
                                }
                            }
                        },200);

                    }

                }
            }, 100);
            isLocalAutoRefresh = false;
        } else {
            // A normal resume unmutes the list video and resumes it.
            if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null) {
                mVideoListPlayerUtil.setMute(false);
                mVideoListPlayerUtil.toVideoResume();
            }
        }
    }

    public Disposable autoRefreshTimerDisposable = null;

    /**
     * After 100 ms the timer marks isLocalAutoRefresh and disposes itself; an existing timer is
     * not replaced.
     */
    public void createAutoRefreshTimer() {
        if (autoRefreshTimerDisposable == null) {

            autoRefreshTimerDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!isLocalAutoRefresh) {
                                isLocalAutoRefresh = true;
                                cancelAutoRefreshTimer();
                            }

                        }
                    });
        }
    }

    public void cancelAutoRefreshTimer() {
        if (autoRefreshTimerDisposable != null) {
            autoRefreshTimerDisposable.dispose();
            autoRefreshTimerDisposable = null;
        }
    }

    /**
     * Handles the two local broadcasts registered in registerMulti, and only while the container
     * and its player exist.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action != null && componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                if (action.equals(MultiUtils.outFullbord)) {
                    componetContainer.mMultiVideoPlayer.outFullScreen();
                } else if (action.equals(MultiUtils.closeThe)) {
                    stopThePlayer();
                    // Cleared after stopping so a later stopThePlayer stops the windows again.
                    isExcode = false;
                }
            }
        }
    };

    private void registerMulti(){
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(MultiUtils.outFullbord);
        mFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mReceiver, mFilter);
    }

    boolean isVisible = false;
    boolean isFirst = true;

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();

    }

    /**
     * isExcode makes repeated calls stop the container only once until choosed or the receiver
     * clears it; isHiden is set on every call.
     */
    private void stopThePlayer(){
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true  ;
    }

    @Override
    public void choosed() {
        super.choosed();


        // A tab chosen before any refresh loads after 500 ms.
        if (getActivity() != null && !checkInited) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }

        if (getActivity() != null) {

            // Posted so the style is applied after the view is laid out.
            mRootView.post(() -> SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView));
        }
        isExcode = false;


        showBottomDivide();

        // Video is only resumed when the list has already loaded once.
        if (checkInited) {
            if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null) {
                mVideoListPlayerUtil.setMute(false);
                mVideoListPlayerUtil.toVideoResume();
            }
        }
    }

    /**
     * Hides the second navigation bar's bottom divider for special effect 1 or 2 when the second
     * tab is not on the toolbar; any error falls back to showing it.
     */
    protected void showBottomDivide() {
        Fragment fmt = getRootFragment();
        if (fmt instanceof SecondNav) {
            SecondNav secondNav = (SecondNav) fmt;
            try {
                if (getNavigate() != null
                        && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2)
                        && secondNav.getSecondTabIsNotOnToolBar()
                ) {
                    secondNav.setTableBottomDivideVisible(false);
                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                secondNav.setTableBottomDivideVisible(true);
            }
        }

    }

    boolean isExcode = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.i("test", "player:setUserVisibleHint");
        // Becoming invisible to the user stops the list video; becoming visible only sets
        // isVisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Hiding stops the list video and the component windows and marks the multi-video manager
        // hidden.
        if (hidden) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true  ;
        }

    }

    @Override
    public void onPlayIcoClick(View rootView, ViewGroup viewGroup, ArticleItem articleItem) {
        // Playback waits for phone-state permission; granting it, or already having it, calls
        // setVideoData, and refusing it turns off this path.
        if (isShowFirst) {
            PermissionUtil.INSTANCE.invokePhoneStatePermission(getActivity(), new IPermissionsAgree() {
                @Override
                public void onAgree() {
                    setVideoData(rootView, viewGroup, articleItem);
                }

                @Override
                public void onRefuse() {
                    isShowFirst = false;
                }

                @Override
                public void hasPermissions() {
                    setVideoData(rootView, viewGroup, articleItem);
                }
            }, "请允许访问手机网络状态权限，用于滑动或点击列表自动播放视频");
        }
    }

    /**
     * Creates the list player on first use, applies the autoplay setting, and attaches it to the
     * given row container.
     */
    public void setVideoData(View rootView, ViewGroup viewGroup, ArticleItem articleItem) {
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }

        mVideoListPlayerUtil.setHqyNavFragment(BaseNewsListFragment.this);

        AppConfig config = new AppConfig(requireActivity());
        boolean isAutoPlay = config.isAutoplay();
        mVideoListPlayerUtil.getPlayer().setAutoPlay(isAutoPlay);

        // The goods flag is true when the article has a goods id; tapping the player opens the
        // article like a row tap.
        mVideoListPlayerUtil.setPlayerContainer(rootView, viewGroup, !TextUtils.isEmpty(articleItem.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                articleItem.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);
            }
        });

        mVideoListPlayerUtil.setVideoDetail("" + catalogID, articleItem);
        // Stored before the read report so the read callbacks report this article.
        this.articleItem = articleItem;
        /**
         * 阅读数统计
         */
        readStatusInvoker.readStatistics(this.articleItem.getId() + "", 1);
    }


    /**
     * 请求新闻列表数据
     */
    protected void getNewsListData() {
        // Once a page-1 request has run, isRefreshData stays true, since nothing here clears it,
        // and success keeps prefetching the next page.
        if (!isRefreshData && pageNum == 1) {
            isRefreshData = true;
        }

        // May switch catalogID to the LBS data id before the request.
        matchLBSCataglogId();

        // Without a catalog id or after onDestroy, no request is sent and isLoading stays set.
        if (dataInvoker != null && catalogID != null) {
            dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
        }
    }

    /**
     * 获取LBSNav中的对应id
     */
    protected final void matchLBSCataglogId() {
        // Replaces catalogID for good, so later requests, the page cache and the disk cache all
        // use the LBS id.
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            catalogID = catalogItem.getLbsNavigateDataId();
            contentListCache.setCatalogId(catalogID);
        }
    }

    @Override
    public final void onLoadMore() {
        if (isLoading) {
            return;
        }
        // A prefetched next page is delivered straight to the callback without a network call.
        Object object = contentListCache.getCache2().get(pageNum + 1);
        if (object != null) {
            ArticleListData data = (ArticleListData) object;
            if (dataCallback != null && data != null && data.articleList.size() > 0) {
                pageNum++;
                isLoading = true;
                dataCallback.success(data);
                return;
            }
        }
        // Otherwise the page number is raised and the page fetched; fault lowers it again on
        // failure.
        pageNum++;
        isLoading = true;
        getNewsListData();
    }

    boolean chooseLocationVisible = false;

    protected boolean needUpdateComponent = true;

    /**
     * 设置 选择位置信息是否可见
     *
     * @param chooseLocationVisible 是否可见
     */
    @Override
    public void setChooseLocationVisible(boolean chooseLocationVisible) {
        this.chooseLocationVisible = chooseLocationVisible;
    }

    /**
     * 获取 选择位置信息是否可见
     *
     * @return 是否可见
     */
    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }

    /**
     * 获取 拦截view
     *
     * @return
     */
    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }

    /**
     * Shared failure handling for the data callbacks; success is left to subclasses.
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReceiver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object object) {
            Log.w("APPTAG", "fault" + object);
            if (liveNavCall != null) {
                liveNavCall.fault();
            }
            isLoading = false;
            // Page 1 is never lowered; a failed later page steps back so the next load-more
            // requests it again.
            if (pageNum > 1) {
                pageNum--;
            }
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // An error with an empty list shows the network state, an empty list without an error
            // shows no-content, and any shown data hides the state view.
            if (object != null && adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }
    }


    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData articleListData) {
            // Only page 1 is written to the disk cache that doRefresh reads.
            if (needCache() && pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, articleListData.orginData + "");  //保存列表
            }

            if (liveNavCall != null) {
                liveNavCall.success(articleListData);
            }

            Log.w("APPTAG", "success");
            if (adaptor == null) return;
            isLoading = false;
            JSONObject object = articleListData.orginData.optJSONObject("data");

            // The float window follows page data that carries float fields; page 1 without them
            // hides it.
            if (FloatButtonGroup.haveFloatField(object)) {
                initFloatWin(object);
            } else if (pageNum == 1) {
                hideFloatWin();
            }

            // Page 1 replaces everything, both mList and adaptor data, and refreshes the component
            // header when needUpdateComponent is set.
            if (pageNum == 1) {
                mList.clear();
                mXSmartRefreshLayout.finishRefresh();
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }

                if (needUpdateComponent) {
                    componetContainer.updateComponent(articleListData.componentItems);
                }
            }

            mXSmartRefreshLayout.finishLoadMore();
            // Disables load-more when the server reports no further pages.
            mXSmartRefreshLayout.setNoMoreData(!articleListData.haveMore());

            Set<String> blockListSet = BaoLiaoBlockListUtils.getUserBlockedList(requireContext());
            List<ArticleItem> articleItemList = new ArrayList<>();
            for (ArticleItem item : articleListData.articleList) {
                // add returns true only when the id was not already in the block set, so blocked
                // articles are skipped; the remove undoes the insert for allowed ids.
                if (blockListSet.add(item.getId() + "")) {
                    blockListSet.remove(item.getId() + "");
                    mList.add(item);
                    articleItemList.add(item);
                }
            }

            // Only the first article of type 1, 2, 4 or 20 in this page is marked to have no
            // divider.
            for (ArticleItem articleItem : articleItemList) {
                if (articleItem.getType() == 1 || articleItem.getType() == 2 || articleItem.getType() == 4 || articleItem.getType() == 20) {
                    articleItem.setNoDivider(true);
                    break;
                }
            }
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(articleItemList);
            } else {
                adaptor.getListContentData().addAll(articleItemList);
            }
            adaptor.notifyDataSetChanged();

            // The no-content state needs both no articles and no components, and only when
            // components are updated.
            if (needUpdateComponent && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)
                    && articleListData.componentItems.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

            try {
                if (pageNum == 1) {
                    // Disposes any earlier page-one timer before creating the new one.
                    cancelTimer();
                    if (timerDisposable == null) {
                        timerDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            cancelTimer();

                                            if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                                                if (componetContainer.mMultiVideoPlayer.isPlaying()){
                                                }

                                            }

                                        }
                                    }
                                });
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            // Prefetches the page after the one just shown into contentListCache for onLoadMore.
            if (isRefreshData) {
                contentListCache.setPageNum(pageNum + 1);
                contentListCache.preload2();
            }
        }

    }

    public void setLiveCall(LiveNavCall liveNavCall) {
        this.liveNavCall = liveNavCall;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the keys initView reads back from saved arguments.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    private boolean isRefreshData = false;

    @Override
    public final void onLoadMore(RefreshLayout refreshlayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(RefreshLayout refreshlayout) {
        onRefresh();
    }

    @Override
    public final void f5() {
        // Jumps to the top, then starts the refresh animation after 200 ms.
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }

    @Override
    public final void scrollToTop() {
        // Saves the current position first and sets flag 1, so handleScroller can jump back to it.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        // Flag 1 jumps back to the saved position and sets flag 2; flag 2 saves the position,
        // collapses the refresh header and jumps to the top. Either way the event counts as
        // handled.
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        }else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mXSmartRefreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    private void setScrollParams() {
        // Stores the first visible position and its child's top offset; with no child, the offset
        // keeps its previous value.
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View firstChild = mCatalogContentItemListView.getChildAt(0);
        if (firstChild != null) {
            lastSelectedPositionOffset = firstChild.getTop();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results for this request code go to LBSChooseListener with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    /**
     * Subclasses return false to skip both reading and writing the disk cache of page 1.
     */
    protected boolean needCache() {
        return true;
    }
}
