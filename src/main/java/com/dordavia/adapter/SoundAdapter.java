package com.dordavia.adapter;

import android.view.View;
import android.view.ViewGroup;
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
        int index = -1;
        for (int i = 0; i < sounds.size(); i++) {
            if (ms >= sounds.get(i).getStart() && ms <= sounds.get(i).getEnd()) {
                index = i;
                break;
            }
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater(parent.getContext()).inflate(R.layout.editor_item_lookup, parent, false);
        PositionClickListener listener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && position < sounds.size()) {
                    itemClickListener.onItemClick(position, sounds.get(position));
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
        SoundInfo sound = sounds.get(position);
        TextView caption = holder.itemView.findViewById(R.id.tvItemCaption);
        caption.setText(TimeFormat.format(sound.getStart()) + "-" + TimeFormat.format(sound.getEnd()));
        caption.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }
}
