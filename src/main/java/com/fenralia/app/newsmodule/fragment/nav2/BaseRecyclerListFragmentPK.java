/*
 * A base fragment for a paged, pull-to-refresh news list whose subclasses supply the layout
 * manager and adapter. Setup relies on order: initArgs fills catalogItem before initView, which
 * builds the list, a header container holding the component strip and an optional location header,
 * and a scroll listener. That listener records whether the list sits near the top or more than one
 * screen down, and handleScroller uses the same two flags to jump between the top and a remembered
 * position. onViewCreated and choosed then apply the navigation style and the tab divider.
 */
package com.fenralia.app.newsmodule.fragment.nav2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.AppfacHeaderAndFooterContainer;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerListFragmentPK<T extends BaseRecyclerAdapter> extends HqyNavFragment
		implements OnRefreshLoadMoreListener, ToolBarActionF5OrTop {
	/**
	 * Page counter starting at 1, with a default page size of 15 items.
	 */
	protected int pageIndex = 1;
	protected int perPageSize = 15;
	protected CatalogItem catalogItem;
	protected RecyclerViewHF recyclerView;
	protected T recyclerAdapter;
	protected ComponentContainer componetContainer;
	protected View sohuHeaderView;
	protected XSmartRefreshLayout refreshLayout;
	protected LinearLayout headerViewContainer;
	protected String catalogID;
	protected TextView emptyTipsText;

	@Override
	public int getLayoutResID() {
		return R.layout.fragment_baserecyclerlist_pk;
	}

	@Override
	protected void initArgs() {
		super.initArgs();
		// Fresh fragment arguments win over saved ones and are copied into saveInstanceArguments,
		// so the same keys can be read again later; catalogID may still stay null.
		if (getFragmentArguments() != null) {
			saveInstanceArguments = getFragmentArguments();
			catalogID = saveInstanceArguments.getString("id");
			catalogItem = saveInstanceArguments.getParcelable("catalog");
		} else if (saveInstanceArguments != null) {
			catalogID = saveInstanceArguments.getString("id");
			catalogItem = saveInstanceArguments.getParcelable("catalog");
		}
		// catalogItem is never null after this, which the header and style code below depend on.
		if (catalogItem == null) {
			catalogItem = new CatalogItem();
		}
	}

	public abstract RecyclerView.LayoutManager getLayoutManager();

	public abstract T getRecyclerAdapter();

	/**
	 * Must run before addLBSChosoeHeader, which inserts into the headerViewContainer created here.
	 */
	protected void initComponentContainer() {
		headerViewContainer = new AppfacHeaderAndFooterContainer(getActivity());
		headerViewContainer.setOrientation(LinearLayout.VERTICAL);
		componetContainer = new ComponentContainer(getActivity());
		// The component adaptor shares this fragment's catalog so component rows can use its
		// settings.
		componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
		headerViewContainer.addView(componetContainer);
	}

	@Override
	public void initView() {
		refreshLayout = mRootView.findViewById(R.id.refreshLayout);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnRefreshLoadMoreListener(this);
		emptyTipsText = mRootView.findViewById(R.id.emptyTipsText);

		loadingView = mRootView.findViewById(R.id.mLoadingView);
		initStateView();

		recyclerView = mRootView.findViewById(R.id.recyclerView);
		// Passing a null animator turns off RecyclerView's item change animations.
		DefaultItemAnimator itemAnimator = null;
		recyclerView.setItemAnimator(itemAnimator);
		recyclerView.setBackgroundColor(Color.WHITE);
		// The subclass hooks are called here, so their views must be ready by the time initView
		// runs.
		recyclerView.setLayoutManager(getLayoutManager());
		recyclerAdapter = getRecyclerAdapter();
		recyclerView.setAdapter(recyclerAdapter);
		initComponentContainer();
		addLBSChosoeHeader();
		// the components sit above the rows, as in the ListView lists (the lists' span lookups count this header)
		recyclerView.addHeaderView(headerViewContainer);
		componetContainer.setRecyclerView(recyclerView);
		componetContainer.setRootView(mRootView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				int scrollOffset = recyclerView.computeVerticalScrollOffset();

				Log.d(TAG, "onScrollStateChanged :: " + newState +
						" scrollOffset :: " + scrollOffset +
						"  recyclerView height :: " + recyclerView.getMeasuredHeight());

				super.onScrollStateChanged(recyclerView, newState);
				// Flags are updated only when scrolling stops. With a measured height of 1000, an
				// offset of 2500 sets flag 2, 400 or 0 sets flag 1, and exactly 1000 changes
				// nothing.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// 静止没有滚动
					if (scrollOffset > recyclerView.getMeasuredHeight() && !hasScrollerFlag(2)) {
						setScrollerFlag(2);
					} else if (scrollOffset < recyclerView.getMeasuredHeight() && scrollOffset > 0 && !hasScrollerFlag(1)) {
						setScrollerFlag(1);
					} else if (scrollOffset == 0) {
						setScrollerFlag(1);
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
	 * An empty or null list clears the old components. Otherwise the items are copied into a new
	 * ArrayList before being handed to the container.
	 */
	protected void addComponent(List<ComponentItem> data) {
		if (data == null || data.size() == 0) {
			componetContainer.clearOld();
		} else {
			ArrayList<ComponentItem> componentItems = new ArrayList<>();
			componentItems.addAll(data);
			componetContainer.updateComponent(componentItems);
		}
	}

	protected void addLBSChosoeHeader() {
		// The location header is added only for catalogs that carry an LBS item. It goes in at
		// index 0, so it sits above the components and gets a fixed visible height from
		// dime_fifty.
		if (catalogItem != null && catalogItem.getLbsItem() != null) {
			int visableHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
			LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
			locationChooseHeader.catalogItem = catalogItem;

			locationChooseHeader.tag = FGTag.TagID;
			locationChooseHeader.setVisiableHeight(visableHeight);
			headerViewContainer.addView(locationChooseHeader, 0);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView.setVerticalScrollBarEnabled(false);
		recyclerView.setHorizontalScrollBarEnabled(false);
		// hadChoosed picks between the full second-floor styling and plain top padding for the
		// navigation bar.
		if (hadChoosed) {
			SecondFloorHandlerKt.initFStyle(this, refreshLayout, recyclerView);
		} else {
			SecondFloorHandlerKt.navPaddingTopMatch(this);
		}
		Navigate n = null;
		// A navigation style carried by the catalog takes precedence over the inherited one, and
		// the refresh colours follow whichever style is chosen.
		if (catalogItem != null && catalogItem.getNavigate() != null) {// catalogItem也传了分类的导航栏样式
			n = catalogItem.getNavigate();
		} else {
			n = super.getNavigate();
		}
		setNavigate(n);
		setRefreshLayoutColor(refreshLayout, n);
	}

	@Override
	public final void f5() {// 置顶并刷新
		recyclerView.scrollToPosition(0);
		// Starts the refresh after a 200 ms delay, once the jump to position 0 has been requested.
		refreshLayout.autoRefresh(200);
	}

	@Override
	public final void scrollToTop() {// 置顶并重置flag
		// The current position is saved first, so a later handleScroller call with flag 1 can
		// return here.
		setScrollParams();
		setScrollerFlag(1);
		recyclerView.scrollToPosition(0);
	}

	/**
	 * Adapter position and pixel top of the first visible item, stored by setScrollParams and
	 * restored by handleScroller.
	 */
	private int lastSelectedPosition;
	protected int lastSelectedPositionOffset = 0;

	@Override
	public boolean handleScroller() {
		if (hasScrollerFlag(1)) {
			setScrollerFlag(2);
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			// Restoring only happens for linear layout managers, and other managers just switch
			// the flag.
			if (layoutManager instanceof  LinearLayoutManager) {
				((LinearLayoutManager) layoutManager)
						.scrollToPositionWithOffset(lastSelectedPosition, lastSelectedPositionOffset);
			}
			return true;
		} else if (hasScrollerFlag(2)) {
			setScrollerFlag(1);
			setScrollParams();
			refreshLayout.getRefreshKernel().moveSpinner(0, false);
			recyclerView.requestFocusFromTouch();
			recyclerView.scrollToPosition(0);
		}
		return true;
	}

	// Remembers the first visible item and its top offset so the list can return to it
	private void setScrollParams() {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
			int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
			lastSelectedPosition = firstVisibleItemPosition;
			View viewByPosition = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
			if (viewByPosition != null) {
				lastSelectedPositionOffset =  viewByPosition.getTop();
			}
		}
	}

	protected  void startActivity(Context context, Intent intent) {
		// FragmentActivityBase activities get their two-argument startActivity with false, and any
		// other context uses the standard call.
		if (context instanceof FragmentActivityBase) {
			((FragmentActivityBase) context).startActivity(intent, false);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void choosed() {
		super.choosed();
		// The styling is posted to the root view so it runs after the pending layout pass.
		if (getActivity() != null)
			mRootView.post(() -> SecondFloorHandlerKt.initFStyle(this, refreshLayout, sohuHeaderView));
		showBottomDivide();
	}

	protected void showBottomDivide() {
		// The divider is hidden only when the navigation special effect is 1 or 2 and the second
		// tab is not on the toolbar. Any exception falls back to showing it.
		Fragment rootFragment = getRootFragment();
		if (rootFragment instanceof SecondNav) {
			SecondNav navNew = (SecondNav) rootFragment;
			try {
				if (getNavigate() != null
						&& (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2)
						&& navNew.getSecondTabIsNotOnToolBar()) {
					navNew.setTableBottomDivideVisible(false);
				} else {
					navNew.setTableBottomDivideVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				navNew.setTableBottomDivideVisible(true);
			}
		}
	}
}
