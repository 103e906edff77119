package com.dordavia.fragment;

import android.content.Context;

import com.dordavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter catalogue of the filter screen: seven categories of lookup filters. Value 0 is "no
 * filter"; the filters of category c have the values 4c+1 .. 4c+4.
 */
public class FilterSupport {
    static final int CATEGORY_COUNT = 7;
    static final int FILTERS_PER_CATEGORY = 4;
    private static final int[] CATEGORY_NAMES = {R.string.editor_filter_cat_0, R.string.editor_filter_cat_1,
            R.string.editor_filter_cat_2, R.string.editor_filter_cat_3, R.string.editor_filter_cat_4,
            R.string.editor_filter_cat_5, R.string.editor_filter_cat_6};
    private static final int[] CATEGORY_ICONS = {R.drawable.editor_filter_0, R.drawable.editor_filter_1,
            R.drawable.editor_filter_2, R.drawable.editor_filter_3, R.drawable.editor_filter_4,
            R.drawable.editor_filter_5, R.drawable.editor_filter_6};

    /** Implemented by the filter screen's host. */
    public interface FilterSelectListener {
        /** index: the category (or the item in compact mode); value: the filter (0 = none). */
        void onFilterSelected(int index, int value);
    }

    /** Builds the items of a category and marks the filter in use. */
    public static class FilterFactory {
        private final Context context;
        private final boolean compact;
        private int value;

        public FilterFactory(Context context, boolean compact) {
            this.context = context;
            this.compact = compact;
        }

        /** The filter in use. */
        public void setValue(int value) {
            this.value = value;
        }

        /** "None" first, then the category's filters; compact mode lists every filter. */
        public List<FilterFragment.FilterItem> createItems(int category) {
            List<FilterFragment.FilterItem> items = new ArrayList<>();
            items.add(item(R.drawable.editor_filter_none, context.getString(R.string.none), 0));
            int from = compact ? 0 : Math.max(0, Math.min(category, CATEGORY_COUNT - 1));
            int to = compact ? CATEGORY_COUNT - 1 : from;
            for (int c = from; c <= to; c++) {
                String name = context.getString(CATEGORY_NAMES[c]);
                for (int i = 1; i <= FILTERS_PER_CATEGORY; i++) {
                    items.add(item(CATEGORY_ICONS[c], name + " " + i, c * FILTERS_PER_CATEGORY + i));
                }
            }
            return items;
        }

        private FilterFragment.FilterItem item(int icon, String caption, int itemValue) {
            FilterFragment.FilterItem item = new FilterFragment.FilterItem(icon, caption, itemValue);
            item.selected = itemValue == value;
            return item;
        }
    }

    /** Every filter in one list ("none" first): the strength screen's list. */
    public static class FilterAdapter {
        private final List<FilterFragment.FilterItem> data;

        public FilterAdapter(Context context) {
            data = new FilterFactory(context, true).createItems(0);
        }

        public List<FilterFragment.FilterItem> getData() {
            return data;
        }
    }
}
