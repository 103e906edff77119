/*
 * Makes an endless loop by giving the adapter 2 * LOOP_PAGES copies of the item list and mapping
 * each pager position back with position % items.size(). Items are added with addItem and appear
 * only after updateLayout, which installs a fresh LoopAdapter, jumps to the middle copy and
 * reports index 0. A main-thread Handler runs switcher, which advances one page and reposts itself
 * through scheduleSwitch; it runs only while the view is attached, autoSwitch is true and there
 * are at least two items. Page selections and clicks are reported by item index, not by pager
 * position.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager that goes round: after the last item comes the first again, and with autoSwitch
 * it turns a page every switchInterval ms while it is on screen. The host draws each item
 * (onLooperPagerHandle) and hears which item is shown, by its index in items.
 */
public class LoopPager extends ViewPager {

    public static class ImageItem {
        public Object data;
        public int type;
    }

    public interface OnLooperPagerHandle {
        View createImageView(Context context, ImageItem item);

        void onLoopPageSelected(int position);

        void displayImage(Context context, ImageItem item, View view);

        void onLoopPageSelectedReallyReallyIndex(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(LoopPager pager, int index, Object item);
    }

    /** Pages before the middle: the pager starts there so it can go back as far as forward. */
    static final int LOOP_PAGES = 10000;

    public boolean autoSwitch;
    public long switchInterval = 4000;
    public OnLooperPagerHandle onLooperPagerHandle;
    /**
     * Must hold only ImageItem entries, as addItem makes them; instantiateItem casts each entry
     * and throws ClassCastException on anything else.
     */
    public final List<Object> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // With autoSwitch off or a single item the page stays put, and scheduleSwitch then
            // posts nothing, which ends the loop.
            if (autoSwitch && items.size() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            scheduleSwitch();
        }
    };

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (items.isEmpty() || onLooperPagerHandle == null) {
                    return;
                }
                // For example, with 3 items position 30004 maps to index 1.
                int index = realIndex(position);
                onLooperPagerHandle.onLoopPageSelected(index);
                onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(index);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void cleanAll() {
        items.clear();
        // Rebuilding with an empty list gives an adapter with zero pages and stops auto switching.
        updateLayout();
    }

    public void addItem(int type, Object data) {
        ImageItem item = new ImageItem();
        item.type = type;
        item.data = data;
        items.add(item);
    }

    /** The item index of a pager position. */
    public int realIndex(int position) {
        // Returns 0 for an empty list so there is no modulo by zero.
        return items.isEmpty() ? 0 : position % items.size();
    }

    /** Shows the items added so far, from the first. */
    public void updateLayout() {
        // A new adapter is set each time instead of notifying the old one, so addItem changes show
        // only after this call.
        setAdapter(new LoopAdapter());
        if (items.size() > 1) {
            // LOOP_PAGES * size is the middle of the 2 * LOOP_PAGES * size pages and a multiple of
            // size, so it maps to index 0; with 3 items it is page 30000 of 60000.
            int start = LOOP_PAGES * items.size();
            setCurrentItem(start, false);
        }
        if (!items.isEmpty() && onLooperPagerHandle != null) {
            onLooperPagerHandle.onLoopPageSelected(0);
            onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(0);
        }
        scheduleSwitch();
    }

    void scheduleSwitch() {
        // Removing first keeps at most one pending switch, however often this is called.
        handler.removeCallbacks(switcher);
        // Nothing is posted before attach; onAttachedToWindow calls this again.
        if (autoSwitch && items.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(switcher, switchInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler does not keep posting for a detached view.
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }

    class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero or one item gets that many pages and no looping.
            return items.size() > 1 ? items.size() * LOOP_PAGES * 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The index and item are captured so a click reports the item this page shows.
            final int index = realIndex(position);
            final ImageItem item = (ImageItem) items.get(index);
            // Without a handle the page is a blank View.
            View view = onLooperPagerHandle != null ? onLooperPagerHandle.createImageView(getContext(), item) : new View(getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LoopPager.this, index, item);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
