package com.dordavia.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.model.SoundInfo;
import com.dordavia.utils.TimeFormat;

import java.util.ArrayList;

/**
 * The music tracks added to the edit, each with its time range; the track under the playhead is
 * shown selected, and the added-count label says how many there are.
 */
public class SoundAdapter extends ItemAdapter {
    private final ArrayList<SoundInfo> sounds = new ArrayList<>();

    /** addedCount: the label of the count; checked: the index shown selected (-1 none). */
    public void setData(ArrayList<SoundInfo> list, TextView addedCount, int checked) {
        sounds.clear();
        sounds.addAll(list);
        selectedIndex = checked;
        if (addedCount != null) {
            addedCount.setText(addedCount.getContext().getString(R.string.editor_added_count, sounds.size()));
        }
        notifyDataSetChanged();
    }

    /** Selects the track playing at ms. */
    public void setCurrentPosition(int ms) {
        int index = indexAt(ms, i -> sounds.get(i).getStart(), i -> sounds.get(i).getEnd());
        if (index != selectedIndex) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onRowClick(int position) {
        if (itemClickListener != null && position < sounds.size()) {
            itemClickListener.onItemClick(position, sounds.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SoundInfo sound = sounds.get(position);
        bindRow(holder, position).setText(TimeFormat.format(sound.getStart()) + "-" + TimeFormat.format(sound.getEnd()));
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }
}
