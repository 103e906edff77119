/*
 * Shows a paged list of coupons, either the user's own or the general list, chosen by the
 * isMyCoupon argument. initView reads the fragment arguments, binds the adapter to mCouponList and
 * loads page 1. getListData sends a Retrofit request for the current pageNumber; the callback goes
 * to addCouponBean on a response or to updateFailureUI on failure, and each one stops the matching
 * refresh or load-more spinner. pageNumber is the shared paging state: onRefresh resets it to 1,
 * onLoadMore advances it before the request, and a failed later page moves it back.
 */
package com.fenralia.app.newsmodule.fragment.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.CouponBeans;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.coupons.CouponsActivity;
import com.fenralia.app.newsmodule.adaptor.coupons.CouponListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.utils.ClickUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.AppFactoryUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponsListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Selects getMyCouponList or getCouponList, the empty-view text, and whether ll_goushihui is
     * shown once the first page has settled.
     */
    private boolean isMyCoupon;
    private CatalogItem catalogItem;
    private ArticleItem articleItem;
    private LinearLayout mJsEmptyView;
    private TextView tv_empty;
    private XSmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_goushihui;
    /**
     * One-based page index, raised by onLoadMore before the request is sent, so a failed page has
     * to be rolled back.
     */
    private long pageNumber = 1;
    /**
     * A page with fewer items than this ends paging, so with 15, a page of 9 items turns on
     * no-more-data.
     */
    private long pageSize = 15;
    private CouponListAdapter mAdapter;

    /**
     * The adapter is given this same list instance, and the list gathers pages in order until a
     * non-empty first page replaces it.
     */
    private List<CouponBeans.DataDTO.ListDTO> mCouponList = new ArrayList<>();

    /**
     * These argument keys must match the ones initView reads, which calls getArguments without a
     * null check, so the fragment has to be built through this method.
     */
    public static CouponsListFragment newInstance(boolean isMyCoupon, CatalogItem catalogItem, ArticleItem articleItem) {
        CouponsListFragment fragment = new CouponsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyCoupon", isMyCoupon);
        bundle.putParcelable("catalogItem", catalogItem);
        bundle.putParcelable("articleItem", articleItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    public void initView() {
        mJsEmptyView = (LinearLayout) findViewById(R.id.jsEmptyView);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        ll_goushihui = (LinearLayout) findViewById(R.id.ll_goushihui);
        mRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        isMyCoupon = getArguments().getBoolean("isMyCoupon", false);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        catalogItem = getArguments().getParcelable("catalogItem");
        articleItem = getArguments().getParcelable("articleItem");

        mAdapter = new CouponListAdapter(getContext(), isMyCoupon, R.layout.item_my_coupon2, mCouponList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        ll_goushihui.setOnClickListener( view  ->
        {
            ClickUtils.delayClickable( view);
            Intent intent = new Intent();
                intent.setClass(getContext(), CouponsActivity.class);
                startActivity(intent);
        });
        // Kept hidden until the result of the first page decides whether it shows.
        findViewById(R.id.ll_goushihui).setVisibility(View.GONE);
        if (isMyCoupon) {
            tv_empty.setText("暂无可用优惠券");
        } else {
            tv_empty.setText("暂无优惠券");

        }

        // The first load starts only while the host activity is still alive.
        if (!getActivity().isFinishing()) {
            AppFactoryUtils.getInstance(getActivity().getApplication());
            getListData();

        }

    }

    public void getListData() {
        if (isMyCoupon) {
            // Both requests send the current user's id together with pageNumber and pageSize, and
            // the callbacks read pageNumber again when the result arrives.
            MemberApi.getApi().getMyCouponList(UserInfo.getUserInfo(getActivity()).userid, pageNumber, pageSize).enqueue(new Callback<CouponBeans>() {
                @Override
                public void onResponse(Call<CouponBeans> call, Response<CouponBeans> response) {
                    // body() can be null, and addCouponBean treats a null bean as no data.
                    addCouponBean(response.body());
                }

                @Override
                public void onFailure(Call<CouponBeans> call, Throwable t) {
                    updateFailureUI(t);
                }
            });
        } else {
            MemberApi.getApi().getCouponList(UserInfo.getUserInfo(getActivity()).userid, pageNumber, pageSize, true).enqueue(new Callback<CouponBeans>() {
                @Override
                public void onResponse(Call<CouponBeans> call, Response<CouponBeans> response) {
                    addCouponBean(response.body());
                }

                @Override
                public void onFailure(Call<CouponBeans> call, Throwable t) {
                    updateFailureUI(t);
                }
            });
        }
    }

    /**
     * On page 1 the empty view shows whenever the adapter holds no items, whether or not e is
     * null, so a failed refresh keeps any list already shown. On a later page the index is moved
     * back, for example from 3 to 2, so the next load-more asks for page 3 again.
     */
    public void updateFailureUI(Throwable e) {
        if (pageNumber == 1) {
            mRefreshLayout.finishRefresh();
            if (e != null && mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() == 0)) {
                mJsEmptyView.setVisibility(View.VISIBLE);
            } else if (mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() == 0)) {
                mJsEmptyView.setVisibility(View.VISIBLE);
            } else {
                mJsEmptyView.setVisibility(View.GONE);
            }
            if (isMyCoupon) {
                ll_goushihui.setVisibility(View.VISIBLE);
            } else {
                ll_goushihui.setVisibility(View.GONE);
            }
        } else {
            mRefreshLayout.finishLoadMore();
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
    }

    /**
     * Appends a page only when the response is successful and its list is non-empty. Because
     * data.list is read without a null check, a non-null data must carry a list.
     */
    public void addCouponBean(CouponBeans couponBeans) {
        if (pageNumber == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        if (couponBeans != null && couponBeans.success && couponBeans.data != null && couponBeans.data.list.size() > 0) {
            if (pageNumber == 1) {
                // Refresh replaces the old items only once new ones arrive, so an empty or failed
                // refresh leaves the earlier list on screen.
                mCouponList.clear();
            }
            Log.i("数据大小", couponBeans.data.list.size() + "");
            mCouponList.addAll(couponBeans.data.list);
            mAdapter.setNewData(mCouponList);
            // A full page, for example 15 of 15, keeps load-more open. A short page marks the end
            // and lets the footer follow the content.
            if (couponBeans.data.list.size() >= pageSize) {
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                mRefreshLayout.setNoMoreData(true);
            }
        }

        // The empty view and ll_goushihui are re-evaluated only after the first page. Later pages
        // leave them as they are.
        if (pageNumber == 1) {
            if (mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() == 0)) {
                mJsEmptyView.setVisibility(View.VISIBLE);
            } else {
                mJsEmptyView.setVisibility(View.GONE);
            }
            if (isMyCoupon) {
                ll_goushihui.setVisibility(View.VISIBLE);
            } else {
                ll_goushihui.setVisibility(View.GONE);
            }
        }
        // The rollback happens only for a null or unsuccessful response, so a successful but empty
        // later page leaves pageNumber advanced.
        if (pageNumber > 1 && (couponBeans == null || !couponBeans.success)) {
            pageNumber--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        getListData();
    }
}
