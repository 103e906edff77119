/*
 * Lists one category's transitions by name, built on ItemAdapter, which holds the shared
 * selectedIndex and click listener. setData replaces the rows and the checked index together,
 * while setChecked moves only the highlight. A click reports the row's position with its item.
 * recycle drops the rows and the listener.
 */
package com.dordavia.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.model.ResourceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of one category; the checked one is highlighted (-1: none).
 */
public class TransitionAdapter extends ItemAdapter {
    private final List<ResourceItem> items = new ArrayList<>();

    public TransitionAdapter(Context context) {
        getInflater(context); // rows inflate in this context
    }

    /**
     * A null list leaves the adapter empty. checked is stored as given, with no range check.
     */
    public void setData(List<ResourceItem> data, int checked) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedIndex = checked;
        notifyDataSetChanged();
    }

    /**
     * Returns null for -1 or any position past the end, so a click on such a position reports a
     * null item.
     */
    public ResourceItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setChecked(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public int getChecked() {
        return selectedIndex;
    }

    public void recycle() {
        // Leaves selectedIndex as it was and does not rebind the rows.
        items.clear();
        itemClickListener = null;
    }

    @Override
    protected void onRowClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow(holder, position).setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
