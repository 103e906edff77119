/*
 * Shows a horizontally scrolling strip of captioned circular icons. Each icon comes from a
 * drawable resource or is loaded from a URL through DraweeImageLoader. The setItemImage calls
 * create item holders lazily and store them in a SparseArray keyed by the caller's index. Each new
 * holder's view is appended to the container found in onFinishInflate, so inflation must finish
 * before any item is added. A click, or a direct selectItem call, moves the checked state and the
 * caption colour, notifies an OnItemSelectListener and scrolls the item into view. Separate
 * methods pass progress values to an item's icon.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vecore.base.lib.ui.Rotatable;
import com.dordavia.R;

@SuppressWarnings("deprecation")
public class HorizontalListViewFresco extends HorizontalScrollView implements
        Rotatable {
    private final String tag = "HorizontalListViewFresco";
    private LinearLayout container;
    /**
     * Index of the last selectItem target, or -1 when nothing is selected. It is set even when a
     * locked first item keeps selectedItem unchanged, and setCaption(String) reads it.
     */
    private int selectedIndex = -1;
    /**
     * Holder whose caption currently uses selectedColor. After a locked selection of index 0 this
     * can point to a different item than selectedIndex.
     */
    private ItemHolder selectedItem;
    private LayoutInflater inflater;
    /**
     * Keys are the caller's indices, not positions. Views appear in the container in the order
     * they were first created, so setting index 5 before index 2 puts 5 on the left.
     */
    private SparseArray<ItemHolder> items;
    private OnItemSelectListener listener;
    private boolean reselectable = false;// 表示已选择项可重复选择

    int itemLayoutId = R.layout.filter_list_item;

    /**
     * When true, onItemClicked drops a click that comes less than 10 ms after the last accepted
     * one.
     */
    private boolean clickThrottle = false;
    private boolean showCheckBox = false;
    /**
     * Set only by lockFirstItem, and nothing in this class sets it back to false.
     */
    private boolean firstItemLocked = false;

    public void setClickThrottle(boolean clickThrottle) {
        this.clickThrottle = clickThrottle;
    }

    public HorizontalListViewFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new SparseArray<ItemHolder>();

        // This replaces the field's default before any item is inflated, so every item uses this
        // layout.
        itemLayoutId = R.layout.fresco_list_item;

        Resources resource = context.getResources();
        // Caption colours are read once here, and selection switches captions between these two
        // values.
        normalColor = resource.getColor(R.color.borderline_color);
        selectedColor = resource.getColor(R.color.main_orange);
    }

    private int normalColor;
    private int selectedColor;

    @Override
    public void setEnabled(boolean flag) {
        // Item views are disabled as well, and selectItem returns early while this view is
        // disabled, so programmatic selection is blocked too.
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).getItemView().setEnabled(flag);
        }

        super.setEnabled(flag);
    }

    public void setReselectable(boolean reselectable) {
        this.reselectable = reselectable;
    }

    @Override
    protected void onFinishInflate() {
        // The container must be found before setItemImage runs, because ItemHolder.bindView adds
        // each new item view to it.
        container = (LinearLayout) findViewById(R.id.llfiltersContainer);
    }

    public void clear() {
        // Removes the item views and holders and forgets the selection, but leaves the listener
        // and the lock flag in place.
        container.removeAllViews();
        items.clear();
        resetSelection();
    }

    public void release() {
        // After this call items and container are null, so any later call that uses them throws a
        // NullPointerException.
        clear();
        container = null;
        items = null;
        inflater = null;
        selectedItem = null;
        listener = null;
    }

    /**
     * The first call for an index inflates and appends a new item. Later calls replace the icon
     * and caption of that item in place.
     */
    public void setItemImage(int viewIdx, int imageRes, String caption) {
        ItemHolder item = items.get(viewIdx);
        if (item == null) {
            item = new ItemHolder(viewIdx, imageRes);
            items.put(viewIdx, item);
            item.setCaption(caption);
        } else {
            item.setIconResource(imageRes);
            item.setCaption(caption);
        }
    }

    public void setItemImage(int viewIdx, String url, String caption) {
        ItemHolder item = items.get(viewIdx);
        if (item == null) {
            item = new ItemHolder(viewIdx, url);
            items.put(viewIdx, item);
            item.setCaption(caption);
        } else {
            item.setIconUri(url);
            item.setCaption(caption);
        }
    }

    /**
     * Programmatic selection, reported to the listener with fromUser set to false.
     */
    public void selectItem(int viewIdx) {
        selectItem(viewIdx, false);
    }

    /**
     * Only the visuals change here. selectedItem and selectedIndex are kept, so selecting this
     * index again counts as a reselect.
     */
    public void deselectItem(int viewIdx) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            item.setChecked(false);
            item.captionView.setTextColor(normalColor);
        }
    }

    public void selectItem(int viewIdx, boolean fromUser) {
        ItemHolder newSelectedItem = items.get(viewIdx);
        if (newSelectedItem == null || !isEnabled()) {
            return;
        }

        // locked becomes true only when the first item is locked, the target is index 0 and some
        // item is already selected. With no earlier selection, index 0 becomes selectedItem
        // normally.
        boolean shouldNotify, selected = false, locked = false;
        if (selectedItem != null) {
            selected = selectedItem.getIndex() == viewIdx;

            locked = firstItemLocked && viewIdx == 0 ? true : false;
            if (!locked) {
                selectedItem.setChecked(false);
                selectedItem.captionView.setTextColor(normalColor);
            }
        }
        // For index 0 under lock, ItemHolder.setChecked turns this into unchecked, so item 0 never
        // shows a check.
        newSelectedItem.setChecked(true);
        // The listener is told about a new item, or about the same item again only when
        // reselectable is set.
        shouldNotify = !selected || (selected && reselectable);

        // The previous holder is captured before selectedItem is replaced, so the listener is
        // given the old view and index.
        ItemHolder previousItem = selectedItem;
        if (!locked) {
            selectedItem = newSelectedItem;
            selectedItem.captionView.setTextColor(selectedColor);
        }

        if (listener != null && shouldNotify) {
            // A listener returning true here suppresses onItemSelected. The visual change has
            // already happened either way.
            if (!listener.onPreviousItemDeselected(
                    previousItem != null ? previousItem.getItemView() : null,
                    previousItem != null ? previousItem.getIndex() : -1)) {
                listener.onItemSelected(newSelectedItem.getItemView(), viewIdx,
                        fromUser);
            }
        }
        selectedIndex = viewIdx;

        // Example: width 500 with no padding, item spanning 600 to 700 and scrollX 0 gives
        // curItemX1 600 and curItemX2 200, so it scrolls to 200. An item at 100 with scrollX 300
        // scrolls left to 100.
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
     * Forgets the selection without touching check marks or caption colours.
     */
    public void resetSelection() {
        selectedItem = null;
        selectedIndex = -1;
    }

    /**
     * With no selection selectedIndex is -1, no holder matches and nothing changes.
     */
    public void setCaption(String text) {
        setCaption(selectedIndex, text);
    }

    public void setCaption(int viewIdx, String text) {
        ItemHolder item = items.get(viewIdx, null);
        if (null != item) {
            item.captionView.setText(text);
        }
    }

    /**
     * onPreviousItemDeselected gets -1 and a null view when nothing was selected before.
     */
    public static interface OnItemSelectListener {
        void onItemSelected(View view, int viewIdx, boolean fromUser);

        boolean onPreviousItemDeselected(View view, int prevViewIdx);
    }

    public void setItemIcon(int viewIdx, int drawableId, int captionID) {
        ItemHolder item = items.get(viewIdx, null);
        if (null != item) {
            // showCheckBox is only read here and marks the icon checked before its image is
            // swapped.
            if (showCheckBox) {
                item.iconView.setChecked(true);
            }
            item.iconView.setImageResource(drawableId);
            item.captionView.setText(captionID);
        }
    }

    /**
     * Wraps one inflated item view together with its icon and caption and routes its clicks back
     * to the outer view.
     */
    private class ItemHolder implements Rotatable {
        private int index;
        private View itemView;
        private ExtCircleSimpleDraweeView iconView;
        private TextView captionView;
        private int state = 0;

        public ItemHolder(int index, int imageRes) {
            bindView(index);
            iconView.setImageResource(imageRes);
        }

        public ItemHolder(int index, String url) {
            bindView(index);
            DraweeImageLoader.load(iconView, url);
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
         * Inflates without a parent, then appends to the shared container. The view's left and
         * right edges used for scrolling are only valid after layout.
         */
        private void bindView(int imageIdx) {
            itemView = inflater.inflate(itemLayoutId, null);
            container.addView(itemView);

            index = imageIdx;
            iconView = (ExtCircleSimpleDraweeView) itemView.findViewById(R.id.ivItemImage);
            // The border width is truncated from the dimension resource to whole pixels.
            iconView.setBorderWidth((int) getResources().getDimension((R.dimen.circlebuttonborderwidth)));

            captionView = (TextView) itemView.findViewById(R.id.tvItemCaption);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click selects the item with fromUser set to true, going through the click
                    // throttle.
                    onItemClicked(ItemHolder.this);
                }
            });
        }

        public void setOrientation(int degree) {

        }

        public void setIconResource(int id) {
            iconView.setImageResource(id);
        }

        public void setIconUri(String url) {
            DraweeImageLoader.load(iconView, url);
        }

        public void setCaption(String text) {
            if (captionView != null) {
                captionView.setText(text);
            }
        }

        public void setChecked(boolean checked) {
            // With the lock on, item 0 is always drawn unchecked whatever value is passed.
            if (firstItemLocked) {
                if (index == 0) {
                    iconView.setChecked(false);
                } else {
                    iconView.setChecked(checked);
                }
            } else {
                iconView.setChecked(checked);
            }
        }
    }

    /**
     * Forwards the degree to each item holder.
     */
    public void setOrientation(int degree) {

        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).setOrientation(degree);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(ItemHolder item) {
        // The throttle is checked first, so with throttling off lastClickTime is never updated.
        if (clickThrottle) {
            if (isFastClick()) {
                return;
            }
        }

        selectItem(item.getIndex(), true);
    }

    private long lastClickTime = 0;

    /**
     * Example: accepted click at 1000 ms and a next click at 1005 gives 5 < 10, so that click is
     * dropped and lastClickTime stays 1000. An identical timestamp gives 0, which is not counted
     * as fast.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeElapsed = time - lastClickTime;

        if (0 < timeElapsed && timeElapsed < 10) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every multi-finger gesture away from the item views keeps it from reaching their
        // click listeners.
        if (ev.getPointerCount() > 1) {
            return true;

        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passes 0 to the icon's int setChecked, as hideProgress does, only when loading ends. The
     * caption is reset to the normal colour in both cases.
     */
    public void setItemLoading(int viewIdx, boolean isLoading) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            if (!isLoading) {
                item.iconView.setChecked(0);
            }
            item.captionView.setTextColor(normalColor);
        }
    }

    /**
     * Changes only the caption colour. selectedItem and selectedIndex are left alone.
     */
    public void highlightItem(int viewIdx) {
        ItemHolder item = items.get(viewIdx);
        if (item != null) {
            item.captionView.setTextColor(selectedColor);
        }
    }

    public void showProgress(int viewIdx) {
        ItemHolder itemHolder = items.get(viewIdx);
        if (itemHolder != null && itemHolder.iconView != null) {
            // Starts the icon's int state at 1, while completeItemProgress passes 100 and
            // hideProgress passes 0 through the same call.
            itemHolder.iconView.setChecked(1);
        }
    }

    public void setItemProgress(int viewIdx, int progress) {
        ItemHolder itemHolder = items.get(viewIdx);
        if (itemHolder != null && itemHolder.iconView != null) {
            itemHolder.iconView.setChecked(progress);
        }
    }

    public void completeItemProgress(int viewIdx) {
        ItemHolder itemHolder = items.get(viewIdx);
        if (itemHolder != null) {
            if (itemHolder != null && itemHolder.iconView != null) {
                itemHolder.iconView.setChecked(100);
            }
        }
    }

    public void hideProgress(int viewIdx) {
        ItemHolder itemHolder = items.get(viewIdx);
        if (itemHolder != null && itemHolder.iconView != null) {
            itemHolder.iconView.setChecked(0);
        }
    }

    public void clearItemSelection(int viewIdx) {
        // Looks the holder up and deselects by its own index, which is the same as calling
        // deselectItem(viewIdx).
        ItemHolder itemHolder = items.get(viewIdx);
        if (itemHolder != null) {
            deselectItem(itemHolder.getIndex());
        }
    }

    /**
     * Takes effect at the next selectItem or setChecked call and cannot be undone by this class.
     */
    public void lockFirstItem() {
        firstItemLocked = true;
    }
}
