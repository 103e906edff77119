// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
// registry serves: written from this project's callers only.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view. Pulling the content down past the header's height (times the trigger
 * rate) and letting go refreshes; pulling it up at its end loads more. The state moves through
 * RefreshState, the listeners are called, and finishRefresh / finishLoadMore close it again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected RefreshState mState = RefreshState.None;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mFooterNoMoreData = false;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterMaxDragRate = 2f;
    protected int mSpinner;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected ClassicView mRefreshHeader;
    protected ClassicView mRefreshFooter;

    private final int mHeaderHeight;
    private final int mTouchSlop;
    private float mTouchY;
    private ValueAnimator mAnimator;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner);
            if (!isDragging && spinner == 0 && !mState.isOpening()) notifyStateChanged(RefreshState.None);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeader = new ClassicView(context, true);
        mRefreshFooter = new ClassicView(context, false);
        addView(mRefreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mRefreshFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
        mRefreshHeader.setTranslationY(-mHeaderHeight);
        mRefreshFooter.setTranslationY(mHeaderHeight);
    }

    /** Scrolling the content to its end loads more by itself (once it has scrolled at all). */
    private final android.view.ViewTreeObserver.OnScrollChangedListener mAutoLoadMore = () -> {
        View content = getContentView();
        if (content == null || mState != RefreshState.None) return;
        if (canPullUp() && content.canScrollVertically(-1)) startLoadMore();
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mAutoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mAutoLoadMore);
        super.onDetachedFromWindow();
    }

    /** The content: the first child that is not the header or footer. */
    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader && child != mRefreshFooter) return child;
        }
        return null;
    }

    public RefreshKernel getRefreshKernel() {
        return mKernel;
    }

    protected void notifyStateChanged(RefreshState state) {
        if (mState == state) return;
        mState = state;
        mRefreshHeader.onStateChanged(state, mFooterNoMoreData);
        mRefreshFooter.onStateChanged(state, mFooterNoMoreData);
    }

    protected void moveSpinner(int spinner) {
        mSpinner = spinner;
        View content = getContentView();
        if (content != null) content.setTranslationY(spinner);
        mRefreshHeader.setTranslationY(spinner - mHeaderHeight);
        mRefreshFooter.setTranslationY(mHeaderHeight + spinner);
    }

    private void animSpinner(int to) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private boolean canPullDown() {
        View content = getContentView();
        return mEnableRefresh && !mState.isOpening() && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return mEnableLoadMore && !mFooterNoMoreData && !mState.isOpening()
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mTouchY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE: {
                int spinner = (int) ((ev.getY() - mTouchY) / 2);
                if (spinner > 0 && canPullDown()) {
                    moveSpinner(spinner);
                    notifyStateChanged(spinner >= mHeaderHeight * mHeaderTriggerRate
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && canPullUp()) {
                    moveSpinner(Math.max(spinner, (int) (-mHeaderHeight * mFooterMaxDragRate)));
                    notifyStateChanged(-spinner >= mHeaderHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    notifyStateChanged(RefreshState.None);
                    animSpinner(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    protected void startRefresh() {
        notifyStateChanged(RefreshState.Refreshing);
        animSpinner(mHeaderHeight);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    protected void startLoadMore() {
        notifyStateChanged(RefreshState.Loading);
        animSpinner(-mHeaderHeight);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    // over-scroll and footer-following settings: this stand-in has neither
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    /**
     * The success flag is ignored here, so a failed refresh closes like a successful one; in
     * SmartRefreshLayout, passing false makes the classic header show a refresh-failed message
     * before it closes.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finish(RefreshState.Refreshing, RefreshState.RefreshReleased, RefreshState.RefreshFinish);
    }

    /** Closes the header or footer when the state is open or released. */
    private RefreshLayout finish(RefreshState open, RefreshState released, RefreshState finished) {
        // The finished state is set and then replaced by None at once, so the header or footer
        // starts closing with no pause; the library keeps the finish text on screen for a short
        // time before it closes.
        if (mState == open || mState == released) {
            notifyStateChanged(finished);
            animSpinner(0);
            notifyStateChanged(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    /**
     * The success flag is ignored here, so a failed load closes like a successful one; in the
     * library, passing false makes the classic footer show a load-failed message.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finish(RefreshState.Loading, RefreshState.LoadReleased, RefreshState.LoadFinish);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) return finishRefresh();
        if (mState == RefreshState.Loading) return finishLoadMore();
        notifyStateChanged(RefreshState.None);
        animSpinner(0);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        Runnable start = () -> {
            if (mState == RefreshState.None) startRefresh();
        };
        if (delayed > 0) postDelayed(start, delayed); else start.run();
        return true;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** The plain text header / footer that this layout shows. */
    public static class ClassicView extends TextView implements RefreshHeader, RefreshFooter {
        private final boolean header;
        public SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
        private boolean noMoreData;

        ClassicView(Context context, boolean header) {
            super(context);
            this.header = header;
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            onStateChanged(RefreshState.None, false);
        }

        void onStateChanged(RefreshState state, boolean noMore) {
            if (header) {
                switch (state) {
                    case ReleaseToRefresh: setText("释放立即刷新"); break;
                    case Refreshing: setText("正在刷新..."); break;
                    case RefreshFinish: setText("刷新完成"); break;
                    default: setText("下拉可以刷新");
                }
            } else if (noMoreData) {
                setText("没有更多数据了");
            } else {
                switch (state) {
                    case ReleaseToLoad: setText("释放立即加载"); break;
                    case Loading: setText("正在加载..."); break;
                    case LoadFinish: setText("加载完成"); break;
                    default: setText("上拉加载更多");
                }
            }
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return spinnerStyle;
        }

        /**
         * The style is stored and returned, but this layout never reads it: the header and footer
         * always slide with the content. The library places and moves them according to their
         * SpinnerStyle (translate, scale, fixed behind and so on).
         */
        public void setSpinnerStyle(SpinnerStyle style) {
            spinnerStyle = style;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            if (colors.length > 0) setBackgroundColor(colors[0]);
            if (colors.length > 1) setTextColor(colors[1]);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            onStateChanged(RefreshState.None, noMoreData);
            return true;
        }
    }
}
