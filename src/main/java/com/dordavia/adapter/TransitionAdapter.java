package com.dordavia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.model.ResourceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of one category; the checked one is highlighted (-1: none).
 */
public class TransitionAdapter extends ItemAdapter {
    private final Context context;
    private final List<ResourceItem> items = new ArrayList<>();

    public TransitionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ResourceItem> data, int checked) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedIndex = checked;
        notifyDataSetChanged();
    }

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
        items.clear();
        itemClickListener = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater(context).inflate(R.layout.editor_item_lookup, parent, false);
        PositionClickListener listener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PositionClickListener) holder.itemView.getTag()).setPosition(position);
        TextView caption = holder.itemView.findViewById(R.id.tvItemCaption);
        caption.setText(items.get(position).getName());
        caption.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
