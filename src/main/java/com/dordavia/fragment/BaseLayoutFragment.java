/*
 * Base for the filter-list screens. onAttach takes the host as EditorHost and, if it implements
 * it, as the filter listener. onCreateView inflates the subclass layout and wires the horizontal
 * list so that a tap calls selectFilter. selectFilter records the index as both tapped and
 * applied, reports it through applyFilter, then moves the highlight. ListAdapter holds the items:
 * subclasses fill it through setData, whose checked index shows only after the next refresh, while
 * setChecked refreshes at once.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lookup-filter screens: the layout given by getLayoutId() with a horizontal filter
 * list (R.id.recyclerView). A tapped filter goes to selectFilter(); applyFilter() reports it to
 * the host (FilterSupport.FilterSelectListener). The host must implement EditorHost.
 */
public abstract class BaseLayoutFragment extends BaseFragment2 {
    protected ListAdapter listAdapter;
    /** The item last tapped. */
    protected int currentIndex = 0;
    /** The item last applied to the preview; -1: none yet. */
    protected int appliedIndex = -1;
    protected EditorHost editorHandler;
    private FilterSupport.FilterSelectListener selectListener;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
        // The cast throws ClassCastException when the host is not an EditorHost, so attaching
        // fails at once; the filter listener, by contrast, is optional.
        editorHandler = (EditorHost) context;
        if (context instanceof FilterSupport.FilterSelectListener) {
            selectListener = (FilterSupport.FilterSelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The layout from getLayoutId must contain a RecyclerView with this id, as it is used
        // without a null check.
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new ListAdapter();
        // The item handed in is not used; only the position goes on, and applyFilter looks the
        // item up again.
        listAdapter.setOnItemClickListener(new com.dordavia.listener.ItemClickListener<FilterFragment.FilterItem>() {
            @Override
            public void onItemClick(int position, FilterFragment.FilterItem item) {
                selectFilter(position);
            }
        });
        recyclerView.setAdapter(listAdapter);
        return rootView;
    }

    public void selectFilter(int index) {
        currentIndex = index;
        appliedIndex = index;
        applyFilter(index);
        // The highlight moves even when nothing was reported (no listener, or an index outside the
        // list); an out-of-range index highlights no row.
        listAdapter.setChecked(index);
    }

    /** Reports the item's filter (index, value) to the host. */
    protected void applyFilter(int index) {
        FilterFragment.FilterItem item = listAdapter.getItem(index);
        // getItem gives null for an index outside the list, so a stale index reports nothing;
        // without a listener host a tap only changes the highlight.
        if (item != null && selectListener != null) {
            selectListener.onFilterSelected(index, item.getValue());
        }
    }

    /** The filter list: a caption per filter, the checked one highlighted. */
    public static class ListAdapter extends ItemAdapter {
        private final List<FilterFragment.FilterItem> items = new ArrayList<>();

        /** clear: replace the list (else append); checked: the item to mark. */
        public void setData(boolean clear, List<FilterFragment.FilterItem> data, int checked) {
            // With clear false the data is appended, so calls with 5 and then 3 items give 8 rows;
            // nothing is refreshed here, so the caller must notify the list.
            if (clear) {
                items.clear();
            }
            if (data != null) {
                items.addAll(data);
            }
            // The mark is set without a refresh, so it appears only when the rows are bound again.
            selectedIndex = checked;
        }

        public void setChecked(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        public FilterFragment.FilterItem getItem(int position) {
            // The bounds check returns null instead of throwing for -1 or a stale index.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        protected void onRowClick(int position) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, getItem(position));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PositionClickListener) holder.itemView.getTag()).setPosition(position);
            FilterFragment.FilterItem item = items.get(position);
            TextView caption = holder.itemView.findViewById(R.id.tvItemCaption);
            caption.setText(item.caption);
            // The icon is drawn above the caption as the top drawable; 0 leaves the other sides
            // empty.
            caption.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0);
            // Only the row at selectedIndex is selected, so -1 or an index past the end marks no
            // row.
            holder.itemView.setSelected(position == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
