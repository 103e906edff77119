/*
 * A RecyclerView adapter over one of two fixed ten-colour palettes, chosen once in the
 * constructor. Each row is an oval swatch, and the selected index gets a thicker orange ring. A
 * tap never changes the selection: it only reports the position and colour. The host calls
 * setSelected to move the ring.
 */
package com.dordavia.demo.zishuo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.listener.ItemClickListener;

/**
 * A palette of colours to pick from. Items are reported as "#RRGGBB" strings. Type 0 is the
 * text palette, type 1 the background palette (which starts with black and white).
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    private static final String[] TEXT_COLORS = {"#FFFFFF", "#000000", "#E53935", "#FB8C00", "#FDD835",
            "#43A047", "#1E88E5", "#8E24AA", "#F06292", "#795548"};
    private static final String[] BACKGROUND_COLORS = {"#000000", "#FFFFFF", "#263238", "#37474F", "#B71C1C",
            "#1B5E20", "#0D47A1", "#4A148C", "#FFF8E1", "#E0F7FA"};

    private final LayoutInflater inflater;
    private final String[] colors;
    private ItemClickListener listener;
    private int selected = -1;

    public ColorAdapter(Context context, int type) {
        inflater = LayoutInflater.from(context);
        // Any type other than 1 gives the text palette.
        colors = type == 1 ? BACKGROUND_COLORS : TEXT_COLORS;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setSelected.
     */
    public void setChecked(int index) {
        setSelected(index);
    }

    /** -1 clears the selection. */
    public void setSelected(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selected;
    }

    /**
     * No range check: an index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public String getColor(int index) {
        return colors[index];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.editor_item_color, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        // A new drawable is made on each bind, so recycled rows never share a stroke state.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(Color.parseColor(colors[position]));
        // Stroke width is in pixels: 6 in #FF9800 when selected, otherwise 1 in grey.
        d.setStroke(position == selected ? 6 : 1, position == selected ? Color.parseColor("#FF9800") : Color.GRAY);
        holder.swatch.setBackground(d);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the position bound earlier may be stale. NO_POSITION
                // means the row is being removed, so nothing is reported.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, colors[pos]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View swatch;

        Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.editor_color_swatch);
        }
    }
}
