/*
 * Lists the quick-edit styles built at construction from two parallel resource arrays: name i
 * pairs with minimum media count i. A style is enabled while the edit's media count is at least
 * its minimum. This is checked again on every bind and every tap, so updateData alone re-enables
 * or disables rows. A tap never changes the selection here; the host sets it through setChecked or
 * setData. Taps on disabled rows never reach the listener.
 */
package com.dordavia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-edit styles. A style needs at least a given number of media; with fewer media in the edit it
 * is shown disabled and its taps are ignored.
 */
public class QuickAdapter extends ItemAdapter {

    public static class QuickItem {
        private final String name;
        private final int minMedia;

        QuickItem(String name, int minMedia) {
            this.name = name;
            this.minMedia = minMedia;
        }

        public String getName() {
            return name;
        }

        public int getMinMedia() {
            return minMedia;
        }
    }

    private final List<QuickItem> items = new ArrayList<>();
    private int mediaCount;

    public QuickAdapter(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.editor_quick_styles);
        int[] minMedia = res.getIntArray(R.array.editor_quick_min_media);
        // The loop runs over the names, so the minimum-media array needs at least as many entries.
        for (int i = 0; i < names.length; i++) {
            items.add(new QuickItem(names[i], minMedia[i]));
        }
    }

    /** clear: forget the selection first; mediaCount: media in the edit; checked: the selected style. */
    public void setData(boolean clear, int mediaCount, int checked) {
        if (clear) {
            selectedIndex = -1;
        }
        this.mediaCount = mediaCount;
        // checked always becomes the selection, whatever clear is.
        selectedIndex = checked;
        notifyDataSetChanged();
    }

    /** The edit's media count changed. */
    public void updateData(int mediaCount) {
        this.mediaCount = mediaCount;
        notifyDataSetChanged();
    }

    public void setChecked(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public QuickItem getItem(int position) {
        // An out-of-range position gives null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private boolean isEnabled(int position) {
        // For example, a style needing 3 media with 2 in the edit is disabled. With 3 media it is
        // enabled.
        return mediaCount >= items.get(position).minMedia;
    }

    @Override
    protected void onRowClick(int position) {
        if (itemClickListener != null && isEnabled(position)) {
            itemClickListener.onItemClick(position, getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView caption = bindRow(holder, position);
        caption.setText(items.get(position).name);
        // The enabled state and the selected state are drawn independently, so a selected style
        // can also show as disabled.
        caption.setEnabled(isEnabled(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
