/*
 * Lists ArticleItem entries in a RecyclerView, one cell per item, using the news_small_video_item
 * layout. Each cell shows the item's title and loads its logo URL into the cover ImageView through
 * GlideUtils. The base adapter supplies the context, getItem and its own bind step, which runs
 * before the cell is filled.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;

/**
 * The grid of a column's short videos: each cell shows the cover and the title; a tap is reported
 * to the item click listener with the cell's position.
 */
public class SmallVideoListAdapter extends BaseRecyclerAdapterX<ArticleItem> {

    public SmallVideoListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the cell its layout params, and attachToRoot stays false because
        // RecyclerView adds the view itself; attaching here would give the view a parent twice.
        View view = LayoutInflater.from(context).inflate(R.layout.news_small_video_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in; the two
        // views are found again on every bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ArticleItem item = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.smallVideoTitle)).setText(item.getTitle());
        GlideUtils.loadUrl(item.getLogo(), (ImageView) holder.itemView.findViewById(R.id.smallVideoCover));
    }
}
