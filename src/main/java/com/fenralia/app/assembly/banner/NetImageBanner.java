/*
 * Builds a picture carousel from a layout resource whose views inflate looks up once. addItem only
 * collects BannerItems; updateLayout sets the height, builds one dot per item and installs a
 * BannerAdapter over a snapshot of the items, while a page listener maps each selected page back
 * to an item index for the title, counter and dots. Auto-switching is a self-rescheduling Runnable
 * posted on the view that sends MSG_NEXT to a main-thread handler, which advances the pager; it
 * stops on detach and restarts on attach. With more than one item and allowLoopTouch on, the pager
 * repeats the items many times so it can be swiped on in both directions.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.reslib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: addItem the pictures (url, title, placeholder), then updateLayout shows them
 * in a ViewPager of defaultHeight px with the current title, "n/total" and a dot per picture;
 * pictures switch every switchInterval ms while autoSwitch is on, and a tap calls the listener
 * with the picture's index.
 */
public class NetImageBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onClick(NetImageBanner banner, int index, Object object);
    }

    /** Moves the pager to its next page each time it gets MSG_NEXT. */
    public static class MyHandler extends Handler {
        static final int MSG_NEXT = 1;
        /**
         * Held weakly so a queued message does not keep the pager alive once the banner is gone.
         */
        private final WeakReference<ViewPager> pager;

        public MyHandler(ViewPager viewPager) {
            super(Looper.getMainLooper());
            pager = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager viewPager = pager.get();
            if (msg.what != MSG_NEXT || viewPager == null || viewPager.getAdapter() == null) {
                return;
            }
            // This is the adapter's page count, which in looping mode is items × LOOP_ROUNDS.
            int count = viewPager.getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page to 0; with 3 items and no looping the pages go 0, 1, 2,
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
        }
    }

    protected static class BannerItem {
        String url;
        CharSequence title;
        Drawable placeholder;
        int type;
    }

    protected Context mContext;
    protected boolean initilized = false;

    public ViewGroup bottomLabelLayout;
    public ViewGroup topLabelLayout;
    public ViewPager mViewPager;
    public TextView textDesc;
    public TextView textDesc_top;
    public ViewGroup dotContainer;
    public TextView currentImage;
    protected TextView mJxTitleText;
    protected RelativeLayout mContainer;
    protected MyHandler mViewHandler;

    public int currentFocusItemColor = 0xFFFFFFFF;
    public Drawable defaultLoadBackground;
    public float DefaultDelta = 0.5f;
    public int defaultHeight = 0;
    public boolean autoSwitch = true;
    public int switchInterval = 4000;
    public boolean allowLoopTouch = true;

    protected final List<BannerItem> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (mViewHandler != null) {
                mViewHandler.sendEmptyMessage(MyHandler.MSG_NEXT);
            }
            // Rescheduling here makes the task repeat every switchInterval ms; scheduleSwitch
            // drops any pending copy first, so only one is ever queued.
            scheduleSwitch();
        }
    };

    public NetImageBanner(Context context) {
        super(context);
        mContext = context;
        inflate();
    }

    public NetImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate();
    }

    public int getResLayout() {
        return R.layout.lib_image_banner;
    }

    protected int getBannerDotFocusRes() {
        return R.drawable.lib_banner_dot_focus;
    }

    protected int getBannerDotNormalRes() {
        return R.drawable.lib_banner_dot_normal;
    }

    /** Whether the focused dot takes currentFocusItemColor. */
    protected boolean needTintFocustDotColor() {
        return false;
    }

    public void inflate() {
        // Stops a second inflation when a subclass or caller calls inflate again after the
        // constructor did.
        if (initilized) {
            return;
        }
        initilized = true;
        // Subclasses can swap the layout through getResLayout, but it must hold every id looked up
        // below.
        LayoutInflater.from(mContext).inflate(getResLayout(), this);
        bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
        topLabelLayout = findViewById(R.id.topLabelLayout);
        mViewPager = findViewById(R.id.viewPager);
        textDesc = findViewById(R.id.textDesc);
        textDesc_top = findViewById(R.id.textDesc_top);
        dotContainer = findViewById(R.id.dotContainer);
        // Created after mViewPager is found, since the handler holds that pager.
        mViewHandler = new MyHandler(mViewPager);
        mContainer = findViewById(R.id.container);
        currentImage = findViewById(R.id.currentImage);
        mJxTitleText = findViewById(R.id.jxTitle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addItem(String url, CharSequence title, Drawable placeholder) {
        addItem(url, title, placeholder, 0);
    }

    public void addItem(String url, CharSequence title, Drawable placeholder, int type) {
        BannerItem item = new BannerItem();
        item.url = url;
        item.title = title;
        item.placeholder = placeholder;
        item.type = type;
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    public void cleanAll() {
        // Stops switching and detaches the adapter as well as clearing items, so a following
        // addItem and updateLayout start from nothing.
        removeCallbacks(switchTask);
        items.clear();
        if (dotContainer != null) {
            dotContainer.removeAllViews();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
    }

    /** Sets this view's height to defaultHeight. */
    public void updateLayoutParam() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Without params the width is MATCH_PARENT; defaultHeight needs setting beforehand, as
            // its default of 0 gives a zero-height banner.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
        } else {
            lp.height = defaultHeight;
        }
        setLayoutParams(lp);
    }

    /** Shows the added pictures (call after addItem). */
    public void updateLayout() {
        updateLayoutParam();
        buildDots();
        // Removes every page listener on the pager, including any added from outside, so calling
        // updateLayout again does not stack listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reduces a repeated page to an item index, e.g. page 503 with 5 items is item 3;
                // max(1, …) avoids dividing by zero when there are no items.
                showItem(position % Math.max(1, items.size()));
            }
        });
        // Starts in the middle of the repeated pages: 5 items give page 500, which is item 0 with
        // 100 rounds on each side to swipe into.
        int start = isLooping() ? items.size() * (LOOP_ROUNDS / 2) : 0;
        mViewPager.setCurrentItem(start, false);
        // Called directly because no page-selected event is guaranteed for the first page, for
        // instance when start is already 0.
        showItem(0);
        scheduleSwitch();
    }

    private static final int LOOP_ROUNDS = 200;

    protected boolean isLooping() {
        return allowLoopTouch && items.size() > 1;
    }

    private void scheduleSwitch() {
        removeCallbacks(switchTask);
        // Needs auto-switching on, more than one item and a positive interval; otherwise the
        // pending switch is just cancelled.
        if (autoSwitch && items.size() > 1 && switchInterval > 0) {
            postDelayed(switchTask, switchInterval);
        }
    }

    private void buildDots() {
        dotContainer.removeAllViews();
        // 7dp squares with half a dot of left margin, e.g. 21px dots spaced 10px apart at density
        // 3; they get their pictures only in showItem.
        int size = (int) (7 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            dot.setLayoutParams(lp);
            dotContainer.addView(dot);
        }
    }

    protected void showItem(int index) {
        if (items.isEmpty()) {
            textDesc.setText("");
            textDesc_top.setText("");
            currentImage.setText("");
            return;
        }
        BannerItem item = items.get(index);
        textDesc.setText(item.title);
        textDesc_top.setText(item.title);
        // The counter is 1-based: index 2 of 5 shows "3/5".
        currentImage.setText((index + 1) + "/" + items.size());
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            ImageView dot = (ImageView) dotContainer.getChildAt(i);
            if (i == index) {
                // mutate gives this dot its own drawable state, so tinting does not change other
                // drawables loaded from the same resource.
                Drawable focus = getResources().getDrawable(getBannerDotFocusRes()).mutate();
                if (needTintFocustDotColor()) {
                    focus = DrawableCompat.wrap(focus);
                    DrawableCompat.setTint(focus, currentFocusItemColor);
                }
                dot.setImageDrawable(focus);
            } else {
                dot.setImageResource(getBannerDotNormalRes());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the switching task from running while the banner is off the
        // window.
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleSwitch();
    }

    /** Pages of the pictures added before updateLayout (later additions wait for the next one). */
    private class BannerAdapter extends PagerAdapter {
        private final List<BannerItem> shown = new ArrayList<>(items);
        /**
         * Looping is fixed when the adapter is made, so changing allowLoopTouch has no effect
         * until the next updateLayout.
         */
        private final boolean looping = isLooping();

        @Override
        public int getCount() {
            return looping ? shown.size() * LOOP_ROUNDS : shown.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a repeated page to its item; an empty snapshot gives a count of 0, so this is
            // never reached without items.
            final int index = position % shown.size();
            final BannerItem item = shown.get(index);
            NetImageView image = new NetImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (defaultLoadBackground != null) {
                image.setBackground(defaultLoadBackground);
            }
            image.defaultDrawable = item.placeholder;
            image.setImageDrawable(item.placeholder);
            image.load(item.url);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the item's index within the snapshot, and its url as the object.
                        onItemClickListener.onClick(NetImageBanner.this, index, item.url);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The page view itself is the key the pager keeps, which is why isViewFromObject
            // compares by identity and destroyItem removes it directly.
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
