/*
 * Shows a grid of gallery thumbnails from its own item list and reports each tap's position and
 * item to the listener. setData either replaces the items or appends to them. Thumbnails are
 * loaded by an ImageResizer sized once at construction.
 */
package com.dordavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.model.MediaInfo2;
import com.vecore.base.cache.ImageResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery items as a grid of thumbnails.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    private final LayoutInflater inflater;
    private final ImageResizer loader;
    private final ArrayList<MediaInfo2> items = new ArrayList<>();
    private ItemClickListener<MediaInfo2> listener;

    public MediaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Both sides use the grid item width, so thumbnails are requested square.
        int size = context.getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
        loader = new ImageResizer(context, size, size);
    }

    public void setOnItemClickListener(ItemClickListener<MediaInfo2> listener) {
        this.listener = listener;
    }

    /** @param clear replace the items (true) or add to them */
    public void setData(boolean clear, List<MediaInfo2> list) {
        // With clear false, items accumulate across calls. A null list with clear false only
        // refreshes the grid.
        if (clear) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.editor_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MediaInfo2 item = items.get(position);
        loader.loadImage(item.image.getDataPath(), holder.thumb);
        // The check box in the shared gallery layout is always hidden here, because this grid
        // keeps no picked state.
        holder.check.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, and NO_POSITION, meaning the holder has
                // left the data, is ignored.
                int p = holder.getAdapterPosition();
                if (listener != null && p != RecyclerView.NO_POSITION) {
                    listener.onItemClick(p, items.get(p));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.editor_iv_gallery_thumb);
            check = itemView.findViewById(R.id.editor_cb_gallery_check);
        }
    }
}
