/*
 * Feeds template pages to a RecyclerView from the list passed in, which it holds rather than
 * copies. Each bind sets the name, makes the cover visible and loads the template's icon into it
 * with Glide, and wires the "use" button to report the page's current position and template to the
 * listener. The player view and cover are public fields of the holder. The adapter itself never
 * starts the player or hides the cover.
 */
package com.dordavia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordavia.R;
import com.dordavia.ae.model.AETemplateInfo;
import com.dordavia.listener.ItemClickListener;
import com.dordavia.ui.exoplayer.RdExoPlayerView;

import java.util.ArrayList;

/**
 * The template pages of the detail screen: preview player, cover (shown until the preview's first
 * frame), name and the "use" button, which reports the template.
 */
public class AEDetailAdapter extends RecyclerView.Adapter<AEDetailAdapter.AEDetailViewHolder> {
    /**
     * The caller's own list. updateItem writes into it, so the caller sees each replacement.
     */
    private final ArrayList<AETemplateInfo> list;
    private ItemClickListener<AETemplateInfo> listener;

    public AEDetailAdapter(ArrayList<AETemplateInfo> list) {
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener<AETemplateInfo> listener) {
        this.listener = listener;
    }

    /** Replaces a template (null: keeps the old one). */
    public void updateItem(int position, AETemplateInfo info) {
        // A null template or an out-of-range position is ignored without any refresh. Otherwise
        // notifyItemChanged rebinds only that page.
        if (info != null && position >= 0 && position < list.size()) {
            list.set(position, info);
            notifyItemChanged(position);
        }
    }

    public AETemplateInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public AEDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AEDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.editor_item_ae_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final AEDetailViewHolder holder, int position) {
        AETemplateInfo info = list.get(position);
        holder.name.setText(info.getName());
        // Every bind shows the cover again, so a reused holder whose cover had been hidden starts
        // covered on its new page.
        holder.cover.setVisibility(View.VISIBLE);
        Glide.with(holder.cover).load(info.getIconPath()).into(holder.cover);
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind, so it
                // stays correct after later inserts or moves. NO_POSITION means the holder is no
                // longer in the data, and that tap is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, list.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class AEDetailViewHolder extends RecyclerView.ViewHolder {
        public final RdExoPlayerView playerView;
        public final ImageView cover;
        final TextView name;
        final View use;

        public AEDetailViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.aePlayer);
            cover = itemView.findViewById(R.id.aeCover);
            name = itemView.findViewById(R.id.aeName);
            use = itemView.findViewById(R.id.aeUse);
        }
    }
}
