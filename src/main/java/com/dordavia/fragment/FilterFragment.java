/*
 * Shows filter presets in a horizontal list, grouped into seven categories picked with a radio
 * group, and reports the chosen preset to the attached context. filterIndex and filterValue are
 * seeded from a FilterParamProvider. That provider is either the context itself, one the context
 * supplies, or one passed to setParamProvider. Checking a category only reloads the list from
 * FilterFactory; only tapping an item changes filterIndex and filterValue and calls
 * onFilterSelected. In compact mode the category bar is hidden, the list is built from category 0,
 * and the tapped item's position is reported as the index.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;
import com.dordavia.SdkEntry;
import com.dordavia.adapter.ItemAdapter;
import com.dordavia.ui.ExtCircleSimpleDraweeView;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.FilterParamProvider;
import com.dordavia.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment2 {

    private RadioGroup filterTypeGroup;
    private int filterIndex = 0;
    private int filterValue = 0;
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    private FilterParamProvider paramProvider;
    private FilterSupport.FilterSelectListener selectListener;
    private HorizontalScrollView typeScrollView;
    private FilterSupport.FilterFactory filterFactory;
    private boolean compact;

    /**
     * paramProvider must be non-null. onAttach replaces it if the context is, or supplies, a
     * provider.
     */
    public void setParamProvider(FilterParamProvider paramProvider) {
        this.paramProvider = paramProvider;
        filterIndex = paramProvider.getFilterIndex();
        filterValue = paramProvider.getFilterValue();
    }

    public FilterFragment() {
    }

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }


    /**
     * Must be called before onAttach, because the FilterFactory is built there with this flag. It
     * must also come before onCreateView, which reads the flag for padding and layout.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
        filterFactory = new FilterSupport.FilterFactory(context, compact);
        // The context must implement FilterSelectListener, otherwise this cast throws
        // ClassCastException.
        selectListener = (FilterSupport.FilterSelectListener) context;
        // Both the provider path and the ActivityProvider path read filterIndex and filterValue here.
        if (context instanceof FilterParamProvider) {
            paramProvider = (FilterParamProvider) context;
            filterIndex = paramProvider.getFilterIndex();
            filterValue = paramProvider.getFilterValue();
        } else if (context instanceof ActivityProvider) {
            // ActivityProvider must return a non-null provider here, since it is used at once.
            paramProvider = ((ActivityProvider) context).getParamProvider();
            filterIndex = paramProvider.getFilterIndex();
            filterValue = paramProvider.getFilterValue();
        }
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public int getFilterValue() {
        return filterValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_edit_filter, container, false);

        recyclerView = (RecyclerView) findView(R.id.recyclerViewFilter);
        // Compact mode drops the 15 dp top padding.
        if (!compact) recyclerView.setPadding(0, CoreUtils.dpToPixel(15.0f), 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FilterAdapter(getContext());
        recyclerView.setAdapter(adapter);

        setupViews();
        return rootView;
    }

    private void setupViews() {
        typeScrollView = (HorizontalScrollView) findView(R.id.hsvFilterType);
        filterTypeGroup = (RadioGroup) findView(R.id.rgFliter);
        // The factory gets the current value before any items are created from it.
        filterFactory.setValue(filterValue);

        if (compact) {
            typeScrollView.setVisibility(View.GONE);
            filterTypeGroup.setEnabled(false);
            setViewVisible(R.id.viewMidLine, false);
            // Returns early, so no checked-change listener is attached and category taps are never
            // handled in compact mode.
            adapter.setItems(filterFactory.createItems(0));
            return;
        }

        if (SdkEntry.isLite(getContext())) {//精简版
            typeScrollView.setVisibility(View.GONE);
            filterTypeGroup.setEnabled(false);
            setViewVisible(R.id.viewMidLine, false);
        } else typeScrollView.setVisibility(View.VISIBLE);
        // The initial check happens before the listener is attached, so it does not trigger a
        // second setItems. The list is loaded once, explicitly, on the next line.
        checkFilterItem(filterIndex);
        adapter.setItems(filterFactory.createItems(filterIndex));

        filterTypeGroup.setOnCheckedChangeListener(checkedListener);
    }

    private void checkFilterItem(int filterIndex) {
        if (!compact) {
            // Indices 1-6 check their own button; 0 and any other value check the first category.
            switch (filterIndex) {
                case 1:
                    filterTypeGroup.check(R.id.rbFliterGeTe);
                    break;
                case 2:
                    filterTypeGroup.check(R.id.rbFliterLemo);
                    break;
                case 3:
                    filterTypeGroup.check(R.id.rbFliterLengdiao);
                    break;
                case 4:
                    filterTypeGroup.check(R.id.rbFliterBomo);
                    break;
                case 5:
                    filterTypeGroup.check(R.id.rbFliterYese);
                    break;
                case 6:
                    filterTypeGroup.check(R.id.rbFliterHuaijiu);
                    break;
                default:
                    filterTypeGroup.check(R.id.rbFliterWuCha);
                    break;
            }
        }

    }

    // Filter
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to an index 0..6, and an unknown id falls back to 0. Only
            // the list is reloaded; filterIndex and the selection listener are left alone until an
            // item is tapped.
            int index = 0;
            if (checkedId == R.id.rbFliterWuCha) {
                index = 0;
            } else if (checkedId == R.id.rbFliterGeTe) {
                index = 1;
            } else if (checkedId == R.id.rbFliterLemo) {
                index = 2;
            } else if (checkedId == R.id.rbFliterLengdiao) {
                index = 3;
            } else if (checkedId == R.id.rbFliterBomo) {
                index = 4;
            } else if (checkedId == R.id.rbFliterYese) {
                index = 5;
            } else if (checkedId == R.id.rbFliterHuaijiu) {
                index = 6;
            }
            adapter.setItems(filterFactory.createItems(index));
        }
    };

    private int getCheckedFilterIndex() {
        // Uses the same id-to-index mapping as checkedListener. With nothing checked the id is -1
        // and the index is 0.
        int checkId = filterTypeGroup.getCheckedRadioButtonId();
        int index = 0;
        if (checkId == R.id.rbFliterWuCha) {
            index = 0;
        } else if (checkId == R.id.rbFliterGeTe) {
            index = 1;
        } else if (checkId == R.id.rbFliterLemo) {
            index = 2;
        } else if (checkId == R.id.rbFliterLengdiao) {
            index = 3;
        } else if (checkId == R.id.rbFliterBomo) {
            index = 4;
        } else if (checkId == R.id.rbFliterYese) {
            index = 5;
        } else if (checkId == R.id.rbFliterHuaijiu) {
            index = 6;
        }
        return index;
    }

    private void applyFilter(int index, int value) {
        // Values 40 and 41 are reported as 1 and 2, and all others pass through unchanged. For
        // example, index 3 with value 40 stores and reports (3, 1).
        switch (value) {
            case 40:
                value = 1;
                break;
            case 41:
                value = 2;
                break;
        }
        filterIndex = index;
        filterValue = value;
        selectListener.onFilterSelected(index, value);
    }

    /**
     * value is what applyFilter reports when the item is tapped, and selected decides how bindItem
     * draws it.
     */
    public static class FilterItem {
        int imageRes;
        String caption;
        int value;
        boolean selected = false;

        public FilterItem(int imageRes, String caption, int value) {
            this.imageRes = imageRes;
            this.caption = caption;
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    class FilterAdapter extends ItemAdapter {

        private List<FilterItem> items;
        private int normalTextColor;
        private String tag = "FilterAdapter";
        /**
         * Border width drawn around a selected item's image; setItems sets it back to 100.
         */
        private int selectedBorderWidth = 100;
        private int selectedTextColor;

        public FilterAdapter(Context context) {
            Resources resources = context.getResources();
            normalTextColor = resources.getColor(R.color.borderline_color);
            selectedTextColor = resources.getColor(R.color.main_orange);

            items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FilterViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * The adapter keeps its own list and copies elements into it, so later changes to the
         * caller's list are not seen. Null or empty input leaves the list empty.
         */
        public void setItems(List<FilterItem> items) {
            this.items.clear();
            if (null != items && items.size() > 0) this.items.addAll(items);
            selectedBorderWidth = 100;
            notifyDataSetChanged();
        }

        public FilterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = getInflater(parent.getContext());
            view = inflater.inflate(R.layout.fresco_list_item, parent, false);

            // Each row view gets one click listener, kept in the view's tag so bindItem can update
            // its position when the row is reused.
            FilterItemClickListener listener = new FilterItemClickListener();
            view.setOnClickListener(listener);
            view.setTag(listener);
            return new FilterViewHolder(view);
        }

        /**
         * Rebinding a reused row first points its click listener at the new position. It then
         * draws the border, check state and caption color from the item's selected flag.
         */
        public void bindItem(FilterViewHolder viewHolder, int position) {
            ((FilterItemClickListener) viewHolder.itemView.getTag()).setPosition(position);

            FilterItem item = items.get(position);
            if (item.selected) {
                viewHolder.imageView.setBorderWidth(selectedBorderWidth);
                viewHolder.imageView.setChecked(true);
                viewHolder.captionView.setTextColor(selectedTextColor);
            } else {
                viewHolder.imageView.setBorderWidth(0);
                viewHolder.imageView.setChecked(false);
                viewHolder.captionView.setTextColor(normalTextColor);
            }
            viewHolder.imageView.setImageResource(item.imageRes);
            viewHolder.captionView.setText(item.caption);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public FilterItem getItem(int position) {
            FilterItem item = null;
            // Returns null for any position outside 0..count-1.
            if (position >= 0 && position <= getItemCount() - 1)
                item = items.get(position);
            return item;
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single view type, so every holder is a FilterViewHolder and the cast in
            // onBindViewHolder holds.
            return 0;
        }

        class FilterItemClickListener extends ItemAdapter.ItemClickListener {
            @Override
            public void onClick(View v) {
                // position is the one last set by bindItem for this row.
                FilterItem item = getItem(position);
                int value = item.value;
                // Passes the tapped item's raw value to the factory, before applyFilter remaps 40
                // and 41.
                filterFactory.setValue(value);
                // Normal mode reports the checked category as the index; compact mode reports the
                // row position instead.
                if (!compact)
                    applyFilter(getCheckedFilterIndex(), value);
                else
                    applyFilter(position, value);
                // Rebinds every row so borders and caption colors are redrawn from each item's
                // selected flag.
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the caption and circular image views, looked up once per row view.
         */
        class FilterViewHolder extends RecyclerView.ViewHolder {
            TextView captionView;
            ExtCircleSimpleDraweeView imageView;

            FilterViewHolder(final View itemView) {
                super(itemView);
                captionView = (TextView) ViewUtils2.findView(itemView, R.id.tvItemCaption);
                imageView = (ExtCircleSimpleDraweeView) ViewUtils2.findView(itemView, R.id.ivItemImage);
            }
        }
    }
}
