/*
 * Serves as the generic base fragment for an expandable news list with pull-to-refresh and
 * load-more. It also keeps a header container that hosts an inline multi-video player and a
 * two-state control that toggles between scrolling to the top and returning to the previous
 * position. onCreate builds the header, and initOther links it to the list and installs a scroll
 * listener that sets scroller flag 1 or 2 from the first visible position. The refresh-layout
 * callbacks forward to the parameterless onRefresh and onLoadMore. A local broadcast receiver is
 * registered in onAttach and unregistered in onDestroy. isExcode keeps the player from being
 * stopped twice until choosed or a close broadcast resets it.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashExpandableListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

/**
 * 该类是使用了泛型写的所以说在数据方面不需要做太多的处理
 * 该类使用的控件是可展开的列表实现
 */


public abstract class BaseExpandListFragment<T extends BaseExpandableListAdapterX<Parent, Child, K, E>, Parent extends List<K>, Child extends Map<K, List<E>>, K, E> extends HqyNavFragment implements XRefreashExpandableListView.IXListViewListener, OnRefreshLoadMoreListener, ToolBarActionF5OrTop {
    /**
     * Must be set before initOther runs, because initOther hands it to the container and attaches
     * the scroll listener.
     */
    public ExpandableListView mCatalogContentItemListView;
    protected T adaptor;
    /**
     * Group keys; childGropData maps each key to its child list, and onDestroy clears both.
     */
    protected Parent groupLabel;
    protected Child childGropData;
    /**
     * 保留当前的下拉列表滚动的位置
     */
    protected int lastSelectedPosition;
    /**
     * Pixel top of the first visible row, saved by setScrollParams so that setSelectionFromTop can
     * restore the exact position and not just the row.
     */
    protected int lastSelectedPositionOffset = 0;
    //可见item个数
    private int visibleItemCount = -1;
    protected boolean isLoading = false;
    protected TextView emptyTipsText;
    protected LinearLayout headerViewContainer;
    protected ComponentContainer componetContainer;
    protected boolean attached = false;
    protected final String SaveAdaptor = "SaveAdaptor", SaveArgs = "SaveArgs";
    /**
     * Starts at 1, and the shared fault handler decrements it by one on each failed load.
     */
    protected int pageNum = 1;
    protected final int pageSize = 20;
    protected XSmartRefreshLayout refreshLayout;
    public View mEmptyContent;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_expandlist_newslist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is built in onCreate, before any view exists, and is only linked to the list
        // and root view later in initOther.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        headerViewContainer.addView(componetContainer);
    }

    @Override
    protected void initOther() {
        super.initOther();
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (visibleItemCount == -1) {
                    return;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Example: if 6 rows were visible at first measurement, stopping at first
                    // visible position 6 or more sets flag 2, and stopping lower sets flag 1; the
                    // hasScrollerFlag checks skip setting a flag that is already set.
                    if (view.getFirstVisiblePosition() >= visibleItemCount) {
                        if (!hasScrollerFlag(2)) {
                            setScrollerFlag(2);
                        }
                    } else if (view.getFirstVisiblePosition() < visibleItemCount) {
                        if (!hasScrollerFlag(1)) {
                            setScrollerFlag(1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The outer field must be named explicitly because the parameter shadows it.
                if (BaseExpandListFragment.this.visibleItemCount == -1) {
                    BaseExpandListFragment.this.visibleItemCount = visibleItemCount;
                } else if (BaseExpandListFragment.this.visibleItemCount == 0) {
                    BaseExpandListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });

    }

    public void doRefresh() {
        if (componetContainer != null) {
            // Stops only the video UI; it reloads no data.
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerMulti in onAttach; the data lists are cleared before super.onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (childGropData != null) {
            childGropData.clear();
        }
        if (groupLabel != null) {
            groupLabel.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void initView() {
    }

    /**
     * Subclasses supply the success path, and failures share fault.
     */
    public abstract class BaseDataInvokeCallBack<CallBack> implements DataInvokeCallBack<CallBack> {

        @Override
        public void fault(Object arg1) {
            isLoading = false;
            pageNum--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A state view appears only when the adapter exists and holds no children: "noContent"
            // for a null argument, "network" otherwise; with a null adapter or existing children,
            // the state view is closed.
            if (adaptor != null && (adaptor.getBaseExpandableLisChilds() == null || adaptor.getBaseExpandableLisChilds().size() == 0)) {
                if (arg1 == null) {
                    showStateView("noContent", false);
                } else {
                    showStateView("network", false);
                }
            } else {
                closeStateView();
            }
        }
    }

    protected final void addLBSChosoeHeader(CatalogItem item) {

        if (item != null) {
            if (item.getLbsItem() != null) {
                // The header is added only for catalogs that have an LBS item, at the dime_fifty
                // height.
                int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
                LocationChooseHeader chooseHeader = new LocationChooseHeader(getActivity());
                chooseHeader.catalogItem = item;
                chooseHeader.tag = FGTag.TagID;
                chooseHeader.setVisiableHeight(height);
                mCatalogContentItemListView.addHeaderView(chooseHeader);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request code 10086 reach LBSChooseListener.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (componetContainer != null
                && componetContainer.mMultiVideoPlayer != null) {
            // While the manager's isHandPause is set, pausing is skipped here and resuming is
            // skipped in onResume.
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {

        if (componetContainer != null
                && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.toResume();
            }
        }
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        // Refreshes on resume only while attached is false, and only when the fragment was chosen
        // or sits at navigation index 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            onRefresh();
        }
    }

    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            // Broadcasts are ignored when there is no action, no container or no player.
            if (null == action || componetContainer == null || componetContainer.mMultiVideoPlayer == null)
                return;
            if (action.equals(MultiUtils.outFullbord)) {
                componetContainer.mMultiVideoPlayer.outFullScreen();
            } else if (action.equals(MultiUtils.closeThe)) {
                stopThePlayer();
                // Resetting after stopThePlayer means every close broadcast stops the player
                // again, even after an unChosoed stop.
                isExcode = false;
            }
        }
    };

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    private void stopThePlayer() {
        // isExcode skips repeated stops until choosed or a close broadcast clears it, but isHiden
        // is set on every call.
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    boolean isVisible = false;
    boolean isExcode = false;

    @Override
    public void choosed() {
        super.choosed();
        isExcode = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        if (isVisibleToUser) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            isVisible = false;
            Log.i("test", "player:hiden?:GONE");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Only hiding acts here; becoming visible again does not restart the player.
        if (hidden) {
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi(); //不管是要inactive直接停掉
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, so refreshLayout is already non-null if the superclass
        // calls back into this class from there.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        super.onViewCreated(view, savedInstanceState);
        //匹配padding padding
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        // Jumps to the first row, then starts an animated refresh after a 200 ms delay.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void scrollToTop() {
        // Saves the current position first, so that the next handleScroller call can return to it
        // under flag 1.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        // Flag 1 means the list is at the top after a jump: it restores the saved row and offset
        // and switches to 2. Flag 2 saves the position, switches to 1, collapses the refresh
        // header and jumps to the top. The method returns true even when neither flag is set.
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            refreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
            return true;
        }
        return true;
    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View firstVisibleItem = mCatalogContentItemListView.getChildAt(0);
        // With no child laid out, the previous offset is kept while the position is still updated.
        if (firstVisibleItem != null) {
            lastSelectedPositionOffset = firstVisibleItem.getTop();
        }
    }
}
