/*
 * Only holds ItemAdapter, a RecyclerView adapter that shows TextItem names in CheckedTextView rows
 * with at most one row checked. The selection moves only through setSelected; a tap just reports
 * its position and item to the listener.
 */
package com.dordavia.demo.zishuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * The style row of the animated-text menu.
 */
public class ColorPanel {

    /** A row of text styles, one checked. */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        /**
         * Held as passed, so changes to the caller's list show after a notify.
         */
        private final ArrayList<TextItem> items;
        private final LayoutInflater inflater;
        private ItemClickListener listener;
        /**
         * -1 means no row is checked; an index past the end also checks none.
         */
        private int selected = -1;

        public ItemAdapter(ArrayList<TextItem> items, Context context) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        public void setOnItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public void setSelected(int index) {
            selected = index;
            // Rebinds every row, so both the old check and the new one update.
            notifyDataSetChanged();
        }

        public int getSelected() {
            return selected;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.editor_item_text_style, parent, false));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final Holder holder, int position) {
            // Captured at bind. A click reports this item together with the position read at tap
            // time.
            final TextItem item = items.get(position);
            holder.name.setText(item.getName());
            holder.name.setChecked(position == selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final CheckedTextView name;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.editor_tv_text_style);
            }
        }
    }
}
