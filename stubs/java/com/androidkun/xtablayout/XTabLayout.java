// Stand-in for XTabLayout (com.androidkun.xtablayout), which no reachable registry serves:
// written from this project's callers only.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with a line under the selected one. Bound to a ViewPager it takes the pager's
 * page titles, follows its page, and moves it when a tab is tapped.
 */
public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private ColorStateList mTabTextColors;
    private Tab mSelectedTab;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerObserver;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the platform attributes reach the super constructor. XTabLayout reads its own xTab
     * attributes from the layout, such as indicator colour and height and text colours, but this
     * stub reads none of them, so they take effect only through the setters below.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(0xFF000000);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (mSelectedTab == null) selectTab(tab);
    }

    public void removeAllTabs() {
        mTabs.clear();
        mTabStrip.removeAllViews();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.position : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
        for (Tab tab : mTabs) tab.updateView();
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (tab != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelectedTab = tab;
        for (Tab t : mTabs) t.view.setSelected(t == tab);
        if (current != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(current);
        if (tab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
            if (mViewPager != null && mViewPager.getCurrentItem() != tab.position) mViewPager.setCurrentItem(tab.position);
            smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
        }
        // The redraw puts the indicator straight under the new tab, whereas XTabLayout slides it
        // there with an animation.
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPagerAdapter != null && mPagerObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        }
        mViewPager = viewPager;
        if (viewPager == null) return;
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter == null) throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        mPagerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                populateFromPagerAdapter();
            }
        };
        mPagerAdapter.registerDataSetObserver(mPagerObserver);
        // Only the selected page is followed. XTabLayout also moves its indicator with the drag
        // offset while the pager scrolls, but here the line jumps to the new tab once the page is
        // selected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) selectTab(tab);
            }
        });
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        for (int i = 0; i < mPagerAdapter.getCount(); i++) addTab(newTab().setText(mPagerAdapter.getPageTitle(i)));
        Tab current = getTabAt(mViewPager.getCurrentItem());
        if (current != null && current != mSelectedTab) selectTab(current);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedTab == null || mIndicatorHeight <= 0) return;
        View view = mSelectedTab.view;
        canvas.drawRect(view.getLeft(), getHeight() - mIndicatorHeight, view.getRight(), getHeight(), mIndicatorPaint);
    }

    /** One tab: a title, or a custom view in its place. */
    public final class Tab {
        private final FrameLayout view;
        private final TextView textView;
        private CharSequence text;
        private View customView;
        int position = -1;

        Tab() {
            view = new FrameLayout(getContext());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setDuplicateParentStateEnabled(true);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> select());
            updateView();
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View customView) {
            if (this.customView != null) view.removeView(this.customView);
            this.customView = customView;
            if (customView != null) {
                if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
                view.addView(customView);
            }
            updateView();
            return this;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return mSelectedTab == this;
        }

        public void select() {
            selectTab(this);
        }

        void updateView() {
            textView.setText(text);
            textView.setVisibility(customView == null ? View.VISIBLE : View.GONE);
            if (mTabTextColors != null) textView.setTextColor(mTabTextColors);
        }
    }
}
