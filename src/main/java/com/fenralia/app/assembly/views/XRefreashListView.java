/*
 * Extends ListView with a pull-down header and a load-more footer. onTouchEvent grows the header
 * while the list sits at its top and calls onRefresh when the finger is released past 60dp. Either
 * a tap on the footer or a scroll to the last row calls onLoadMore. The owner must call
 * stopRefresh or stopLoadMore when its work ends, because the busy flags block any new start until
 * then.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

/**
 * ListView with pull-to-refresh (a header that grows while the list is pulled down at its top)
 * and load-more (a footer, loaded when tapped or when the list scrolls to its last row).
 */
public class XRefreashListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Damping factor: the header grows by the finger's movement divided by 1.8.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final TextView mHeaderTime;
    private final int mHeaderViewHeight;

    private final TextView mFooterView;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    /**
     * -1 marks that no touch position is being tracked.
     */
    private float mLastY = -1;

    public XRefreashListView(Context context) {
        this(context, null);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XRefreashListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scrolling through super, because the override of
        // setOnScrollListener only stores the caller's listener, which onScroll then forwards to.
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        // Threshold height: a header taller than this on release starts a refresh.
        mHeaderViewHeight = (int) (60 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setText(R.string.views_pull_to_refresh);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(GONE);
        mHeaderView.addView(mHeaderText);
        mHeaderView.addView(mHeaderTime);
        // Height 0 keeps the header hidden until the list is pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText(R.string.views_load_more);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // The footer goes last, after any header the caller added.
        if (!mIsFooterReady) {
            // The flag makes the footer get added only once when setAdapter is called again.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
            // This follows the setPullLoadEnable state as it stands at that moment.
            mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** Shows the load-more footer while there are more pages. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Clearing the flag means a later re-enable can start loading again without a
            // stopLoadMore call.
            mPullLoading = false;
        }
        mFooterView.setText(R.string.views_load_more);
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        if (time == null || time.length() == 0) {
            mHeaderTime.setVisibility(GONE);
        } else {
            mHeaderTime.setText(getContext().getString(R.string.views_last_refresh, time));
            mHeaderTime.setVisibility(VISIBLE);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderText.setText(R.string.views_pull_to_refresh);
        // Collapses the header fully, whether or not a refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText(R.string.views_load_more);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    private void startLoadMore() {
        // Only one load runs at a time, and none while a refresh is running.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText(R.string.views_loading_more);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no position is tracked (a move that arrived without a DOWN), this event becomes the
        // start, so its delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header only grows at the top of the list and never during a refresh. Once it
                // is open, upward moves (negative delta) shrink it again, and setHeaderHeight
                // floors the height at 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, a 90px downward move grows the header by 50px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderText.setText(getHeaderHeight() > mHeaderViewHeight
                            ? R.string.views_release_to_refresh : R.string.views_pull_to_refresh);
                    // Keeps the list pinned at its top while the header is being dragged.
                    setSelection(0);
                    // The move is consumed so that the list itself does not scroll.
                    return true;
                }
                break;
            // UP, CANCEL and every other action end the gesture.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
                    // A release past the threshold holds the header at full height and calls
                    // onRefresh; a shorter pull collapses the header.
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderText.setText(R.string.views_refreshing);
                        setHeaderHeight(mHeaderViewHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer (the last row) loads the next page.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        // Forwards every scroll to the caller's listener after the load-more check.
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
