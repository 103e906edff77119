package com.dordavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;

/**
 * Base of the editor's single-choice item lists: the selected index, the item click listener
 * and click listeners that know their item's position.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int selectedIndex = -1;
    protected com.dordavia.listener.ItemClickListener itemClickListener;
    /** When true, tapping the selected item again reports it again. */
    protected boolean repeatClickEnabled;
    private LayoutInflater inflater;

    /** A click listener bound to one item view; the adapter sets its position on bind. */
    public abstract static class ItemClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** Same as ItemClickListener, for lists that select by position. */
    public abstract static class PositionClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** Start or end (ms) of the item at an index. */
    protected interface Time {
        int at(int index);
    }

    /** Index of the first item whose time range holds ms (the one under the playhead), or -1. */
    protected int indexAt(int ms, Time start, Time end) {
        for (int i = 0; i < getItemCount(); i++) {
            if (ms >= start.at(i) && ms <= end.at(i)) {
                return i;
            }
        }
        return -1;
    }

    /** A caption row (editor_item_lookup) whose taps go to onRowClick with its bound position. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater(parent.getContext()).inflate(R.layout.editor_item_lookup, parent, false);
        PositionClickListener listener = new PositionClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(position);
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** A row was tapped. */
    protected void onRowClick(int position) {
    }

    /** Binds a caption row to position; its caption, shown selected when it is the selected item. */
    protected TextView bindRow(RecyclerView.ViewHolder holder, int position) {
        ((PositionClickListener) holder.itemView.getTag()).setPosition(position);
        TextView caption = holder.itemView.findViewById(R.id.tvItemCaption);
        caption.setSelected(position == selectedIndex);
        return caption;
    }

    public LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public void setOnItemClickListener(com.dordavia.listener.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRepeatClickEnabled(boolean enabled) {
        repeatClickEnabled = enabled;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
