/*
 * Lists a copy of the edit's graffiti drawings, each captioned "start-end" in formatted time. Two
 * marks are kept apart. The selected drawing, set by setData, by setSelectedPosition or by a tap,
 * is drawn through setSelected in bindRow. The drawing under the playhead, set by updateProgress,
 * is drawn through setActivated.
 */
package com.dordavia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
    /**
     * The index of the drawing under the playhead, or -1 when none covers it.
     */
    private int playingIndex = -1;

    public GraffitiListAdapter(Context context) {
        getInflater(context); // rows inflate in this context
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
        // Both ends of a range count. With ranges 0-1000 and 1000-2000, ms 1000 gives index 0,
        // because the first match wins.
        int index = indexAt(ms, i -> items.get(i).getStartTime(), i -> items.get(i).getEndTime());
        // Rows are redrawn only when the marked drawing changes, so frequent progress calls within
        // one drawing rebind nothing.
        if (index != playingIndex) {
            playingIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onRowClick(int position) {
        // The selection is updated and redrawn before the listener hears of the tap.
        selectedIndex = position;
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GraffitiInfo info = items.get(position);
        TextView caption = bindRow(holder, position);
        caption.setText(TimeFormat.format(info.getStartTime()) + "-" + TimeFormat.format(info.getEndTime()));
        caption.setActivated(position == playingIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
