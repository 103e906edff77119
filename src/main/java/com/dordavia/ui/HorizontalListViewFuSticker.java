/*
 * Shows a horizontally scrolling strip of sticker icons, each with a download overlay made of a
 * state icon and a circular progress bar. setItemImage creates holders lazily, keyed by the
 * caller's index, and appends their views to the container found in onFinishInflate. The icon
 * comes from a resource or from an ImageResizer that the caller passes with a URL. Clicks go
 * through onItemClicked, with an optional 1500 ms throttle, into selectItem. selectItem moves the
 * check mark, notifies the listener and scrolls the item into view. Separate methods switch each
 * item's overlay between hidden, state-icon and progress modes.
 */
package com.dordavia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vecore.base.cache.ImageResizer;
import com.vecore.base.lib.ui.Rotatable;
import com.vecore.base.lib.ui.RotateImageView;
import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;

@SuppressWarnings("deprecation")
public class HorizontalListViewFuSticker extends HorizontalScrollView implements
        Rotatable {
    private LinearLayout container;
    /**
     * Holder currently checked. It is still the old item while the listener runs inside
     * selectItem, and is replaced right after.
     */
    private ItemHolder selectedItem;
    private LayoutInflater inflater;
    /**
     * Keys are the caller's indices, and container order follows the order in which items were
     * first created.
     */
    private SparseArray<ItemHolder> items;
    private OnItemSelectListener itemSelectListener;
    private boolean jellyBeanMr2 = true;
    private int selectedIndex = -1;
    private boolean reselectable = false;// 表示已选择项可重复选择

    int itemLayoutId = R.layout.camera_filter_list_item;

    /**
     * When true, clicks within 1500 ms of the last accepted click are dropped.
     */
    private boolean clickThrottle = false;

    private boolean checkable = false;

    public HorizontalListViewFuSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new SparseArray<ItemHolder>();
        jellyBeanMr2 = CoreUtils.hasJELLY_BEAN_MR2();

        // This replaces the field's default before any item is inflated.
        itemLayoutId = R.layout.record_fu_sticker_list_item_land;

        Resources resource = context.getResources();
        normalColor = resource.getColor(R.color.record_menu_txtcolor_n);
        selectedColor = resource.getColor(R.color.main_orange);
    }

    private int normalColor;
    private int selectedColor;

    @Override
    public void setEnabled(boolean flag) {
        // Also disables each item view, and selectItem refuses to run while the view is disabled.
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).getItemView().setEnabled(flag);
        }

        super.setEnabled(flag);
    }

    @Override
    protected void onFinishInflate() {
        // Must run before setItemImage, because each new holder adds its view to this container.
        container = (LinearLayout) findViewById(R.id.llfiltersContainer);
    }

    public void clear() {
        // selectedIndex keeps its value here.
        container.removeAllViews();
        items.clear();
        selectedItem = null;
    }

    public void release() {
        // After this call items and container are null, so later calls that use them throw a
        // NullPointerException.
        clear();
        container = null;
        items = null;
        inflater = null;
        selectedItem = null;
        itemSelectListener = null;
    }

    /**
     * First use of an index inflates and appends a view, and later uses only swap the icon.
     */
    public void setItemImage(int viewIdx, int imageRes) {
        ItemHolder item = items.get(viewIdx);
        if (item == null) {
            item = new ItemHolder(viewIdx, imageRes);
            items.put(viewIdx, item);
        } else {
            item.setIconResource(imageRes);
        }
    }

    /**
     * The caller's loader fetches the URL into the icon, both on creation and on later updates.
     */
    public void setItemImage(int viewIdx, String url, ImageResizer loader) {
        ItemHolder item = items.get(viewIdx);
        if (item == null) {
            item = new ItemHolder(viewIdx, url, loader);
            items.put(viewIdx, item);
        } else {
            item.setIconUri(url, loader);
        }
    }

    /**
     * Example: when 2 is selected and 2 is chosen again, selected is true and the listener is
     * skipped unless reselectable. The check is still cleared and set again on the same item.
     */
    public void selectItem(int viewIdx, boolean fromUser) {
        ItemHolder newSelectedItem = items.get(viewIdx);
        if (newSelectedItem == null || !isEnabled()) {
            return;
        }

        // Unlike clear, this path always replaces selectedItem, so there is no locked item here.
        boolean shouldNotify, selected = false;
        if (selectedItem != null) {
            selected = selectedItem.getIndex() == viewIdx;

            selectedItem.setChecked(false);
        }
        newSelectedItem.setChecked(true);

        shouldNotify = !selected || (selected && reselectable);
        if (itemSelectListener != null && shouldNotify) {
            // selectedItem still holds the previous item here, so the listener receives the old
            // view and index, or null and -1. Returning true suppresses onItemSelected.
            if (!itemSelectListener
                    .onPreviousItemDeselected(selectedItem != null ? selectedItem
                                    .getItemView() : null,
                            selectedItem != null ? selectedItem.getIndex() : -1)) {
                itemSelectListener.onItemSelected(newSelectedItem.getItemView(),
                        viewIdx, fromUser);
            }
        }
        selectedIndex = viewIdx;
        selectedItem = newSelectedItem;
        // Example: width 400 with no padding, item spanning 450 to 550 and scrollX 0 gives
        // curItemX2 150 > 0, so it scrolls to 150. An item left of scrollX scrolls back to its
        // left edge.
        int prevItemX1 = getScrollX(); // Left side of scrollable area
        int curItemX1 = newSelectedItem.getItemLeft() - container.getPaddingLeft();
        int curItemX2 = newSelectedItem.getItemRight() - getWidth() + container.getPaddingRight(); // Right
        // side
        // of
        // scrollable
        // area
        if (curItemX1 < prevItemX1) {
            smoothScrollTo(curItemX1, getScrollY());
        } else if (curItemX2 > prevItemX1) {
            smoothScrollTo(curItemX2, getScrollY());
        }
    }

    /**
     * A true result from onPreviousItemDeselected stops onItemSelected for that selection.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, int viewIdx, boolean fromUser);

        boolean onPreviousItemDeselected(View view, int prevViewIdx);
    }

    /**
     * Holds one inflated item: the icon, plus the download overlay views found by id in the same
     * layout.
     */
    private class ItemHolder implements Rotatable {
        private int index;
        private View itemView;
        private RotateImageView iconView;
        private CircleProgressBarView progressBar;
        private ImageView stateView;
        private View itemLayout;
        private int state = 0;

        public ItemHolder(int index, int imageRes) {
            bindView(index);
            iconView.setImageResource(imageRes);
        }

        public ItemHolder(int index, String url, ImageResizer loader) {
            bindView(index);
            loader.loadImage(url, iconView);
        }

        public int getIndex() {
            return index;
        }

        public int getItemLeft() {
            return itemView.getLeft();
        }

        public int getItemRight() {
            return itemView.getRight();
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * The overlay views are looked up once, so the item layout must contain down_pbar,
         * down_state and down_item_layout for the progress methods to work.
         */
        private void bindView(int imageIdx) {
            itemView = inflater.inflate(itemLayoutId, null);
            container.addView(itemView);

            index = imageIdx;
            iconView = (RotateImageView) itemView.findViewById(R.id.ivItemImage);
            progressBar = (CircleProgressBarView) itemView.findViewById(R.id.down_pbar);
            stateView = (ImageView) itemView.findViewById(R.id.down_state);
            itemLayout = itemView.findViewById(R.id.down_item_layout);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(ItemHolder.this);
                }
            });

        }

        @Override
        public void setOrientation(int degree) {

            // Rotates only the icon, not the overlay.
            iconView.setOrientation(degree);
        }

        public void setIconResource(int id) {
            iconView.setImageResource(id);
        }

        public void setIconUri(String url, ImageResizer loader) {
            loader.loadImage(url, iconView);
        }

        /**
         * Assumes the icon found as ivItemImage is an ExtSquareImageView. Any other type throws
         * ClassCastException on selection.
         */
        public void setChecked(boolean checked) {
            ((ExtSquareImageView) iconView).setChecked(checked);
        }
    }

    public void setOrientation(int degree) {
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).setOrientation(degree);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    private void onItemClicked(ItemHolder item) {
        // isFastClick runs on every click, so lastClickTime is updated even while throttling is
        // off.
        if (isFastClick()) {
            if (clickThrottle) {
                return;
            }
        }

        selectItem(item.getIndex(), true);
    }

    private long lastClickTime = 0;

    /**
     * Example: accepted click at 10000 ms and a next click at 11000 gives 1000 < 1500, so that
     * click is dropped and lastClickTime stays 10000. A click at 11600 gives 1600 and is accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeElapsed = time - lastClickTime;

        if (0 < timeElapsed && timeElapsed < 1500) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Multi-finger gestures are taken from the item views so they never trigger item clicks.
        if (ev.getPointerCount() > 1) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    // download state of the items
    public void setItemLoading(int viewIdx, boolean isLoading) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            // While loading the whole overlay is hidden. Afterwards the state icon shows and the
            // bar is hidden and reset to 0.
            if (isLoading) {
                item.itemLayout.setVisibility(View.GONE);
            } else {
                item.itemLayout.setVisibility(View.VISIBLE);
                item.stateView.setVisibility(View.VISIBLE);
                item.progressBar.setVisibility(View.GONE);
                item.progressBar.setProgress(0);
            }
        }
    }

    /**
     * Shows the overlay in progress mode, with the state icon hidden and the bar visible at 0.
     */
    public void resetItemProgress(int viewIdx) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            item.itemLayout.setVisibility(View.VISIBLE);
            item.stateView.setVisibility(View.GONE);
            item.progressBar.setVisibility(View.VISIBLE);
            item.progressBar.setProgress(0);
        }
    }

    /**
     * Same layout as resetItemProgress, but with the given progress value.
     */
    public void setItemProgress(int viewIdx, int progress) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            item.itemLayout.setVisibility(View.VISIBLE);
            item.stateView.setVisibility(View.GONE);
            item.progressBar.setVisibility(View.VISIBLE);
            item.progressBar.setProgress(progress);
        }
    }

    //hide the item's download layout
    public void hideItem(int viewIdx){
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            item.itemLayout.setVisibility(View.GONE);
        }
    }

    //show the item's download state
    public void resetItem(int viewIdx){
        ItemHolder item = items.get(viewIdx);
        // Also guards against a missing overlay layout, then restores the same state-icon mode as
        // setItemLoading(false).
        if (item != null && item.itemLayout != null) {
            item.itemLayout.setVisibility(View.VISIBLE);
            item.stateView.setVisibility(View.VISIBLE);
            item.progressBar.setVisibility(View.GONE);
            item.progressBar.setProgress(0);
        }
    }
}
