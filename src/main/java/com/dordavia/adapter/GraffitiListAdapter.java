package com.dordavia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.model.GraffitiInfo;
import com.dordavia.utils.TimeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The graffiti drawings of the edit, each with its time range; a tapped one is selected, and the
 * one under the playhead is marked.
 */
public class GraffitiListAdapter extends ItemAdapter {
    private final ArrayList<GraffitiInfo> items = new ArrayList<>();
    private final Context context;
    private int playingIndex = -1;

    public GraffitiListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GraffitiInfo> list, int selected) {
        items.clear();
        items.addAll(list);
        selectedIndex = selected;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    /** Marks the drawing showing at ms. */
    public void updateProgress(int ms) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (ms >= items.get(i).getStartTime() && ms <= items.get(i).getEndTime()) {
                index = i;
                break;
            }
        }
        if (index != playingIndex) {
            playingIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater(context).inflate(R.layout.editor_item_lookup, parent, false);
        PositionClickListener listener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, items.get(position));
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
        GraffitiInfo info = items.get(position);
        TextView caption = holder.itemView.findViewById(R.id.tvItemCaption);
        caption.setText(TimeFormat.format(info.getStartTime()) + "-" + TimeFormat.format(info.getEndTime()));
        caption.setSelected(position == selectedIndex);
        caption.setActivated(position == playingIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
