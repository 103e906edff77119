/*
 * A RecyclerView adapter over the live list of TextNodes, held as passed, plus a sorted set of
 * selected positions. The style setters go through targets(), which gives the selected nodes or
 * else the whole list; they change the nodes in place and rebind every row. The adapter does not
 * switch its own mode: a long press selects a row and asks the host for mode 4, and only after
 * setMode(4) does a tap toggle selection. save hands the same list to EditState.
 */
package com.dordavia.demo.zishuo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.demo.zishuo.EditState;
import com.dordavia.demo.zishuo.TextNode;
import com.dordavia.listener.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The text lines of the animated-text edit, drawn in their own look. Style changes apply to the
 * selected lines, or to every line when none is selected. A long press starts selecting (mode 4).
 * save() writes the lines back to the edit.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.Holder> {

    /**
     * Called with 4 on every long press, even when already in mode 4.
     */
    public interface OnModeChangeListener {
        void onModeChange(int mode);
    }

    private final LayoutInflater inflater;
    private final ArrayList<TextNode> nodes;
    /**
     * Sorted and free of duplicates, so a position never counts twice.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private ItemClickListener itemClickListener;
    private OnModeChangeListener modeChangeListener;
    /**
     * Only 4 has a meaning here; the value is 0 until setMode is called.
     */
    private int mode;

    public TextAdapter(Context context, ArrayList<TextNode> nodes) {
        inflater = LayoutInflater.from(context);
        this.nodes = nodes;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeChangeListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Positions of the selected lines, in order. */
    public TreeSet<Integer> getSelected() {
        // Returns the live set, not a copy. Callers that change it must notify the adapter
        // themselves.
        return selected;
    }

    /**
     * Adds every position from 0 to size-1, whatever the mode.
     */
    public void selectAll() {
        for (int i = 0; i < nodes.size(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    private List<TextNode> targets() {
        if (selected.isEmpty()) {
            return nodes;
        }
        ArrayList<TextNode> list = new ArrayList<>();
        for (int i : selected) {
            if (i < nodes.size()) {
                list.add(nodes.get(i));
            }
        }
        return list;
    }

    public void setStrokeWidth(float width) {
        for (TextNode n : targets()) {
            n.setStrokeWidth(width);
        }
        notifyDataSetChanged();
    }

    public void setAlpha(float alpha) {
        for (TextNode n : targets()) {
            n.setAlpha(alpha);
        }
        notifyDataSetChanged();
    }

    public void setTextColor(String color) {
        for (TextNode n : targets()) {
            n.setTextColor(color);
        }
        notifyDataSetChanged();
    }

    public void setStrokeColor(String color) {
        for (TextNode n : targets()) {
            n.setStrokeColor(color);
        }
        notifyDataSetChanged();
    }

    /** A TTF path, or null for the default font. */
    public void setFont(String font) {
        for (TextNode n : targets()) {
            // For each target, "/fonts/a.ttf" gives the font name "a.ttf" with that path; null or
            // "" resets both to "".
            if (TextUtils.isEmpty(font)) {
                n.setFont("", "");
            } else {
                n.setFont(new File(font).getName(), font);
            }
        }
        notifyDataSetChanged();
    }

    /** Writes the edited lines back to the edit. */
    public void save() {
        EditState.getInstance().setTextNodes(nodes);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.editor_item_text_node, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        TextNode node = nodes.get(position);
        holder.text.setText(node.getText());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        holder.text.setTextColor(Color.parseColor(node.getTextColor()));
        // Alpha 0 is shown as fully opaque, so such a line stays visible in the list. Stroke and
        // shadow are not drawn here.
        holder.text.setAlpha(node.getAlpha() == 0 ? 1 : node.getAlpha());
        // Falls back to the default font when the path is empty or the file no longer exists.
        // Otherwise the typeface is loaded from the file on every bind.
        holder.text.setTypeface(TextUtils.isEmpty(node.getFontPath()) || !new File(node.getFontPath()).exists()
                ? Typeface.DEFAULT : Typeface.createFromFile(node.getFontPath()));
        holder.text.setChecked(selected.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mode == 4) {
                    // remove returns false when the position was not selected, so one tap adds it
                    // and the next removes it.
                    if (!selected.remove(pos)) {
                        selected.add(pos);
                    }
                    notifyItemChanged(pos);
                }
                // The listener hears of every tap; in mode 4 this comes after the toggle.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos, nodes.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                // Only adds, never removes, so a long press on a selected row keeps it selected.
                selected.add(pos);
                notifyItemChanged(pos);
                if (modeChangeListener != null) {
                    modeChangeListener.onModeChange(4);
                }
                // true consumes the press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.editor_tv_text_node);
        }
    }
}
