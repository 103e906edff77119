/*
 * RecyclerView adapter for the hot search articles. Each row shows its rank, counted from one, and
 * the article's title, and reports taps to the item click listener of the base class.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.SearchHotArticleItem;

/**
 * The hot articles on the search page: rank and title; a tap goes to the item click listener.
 */
public class HotArticleSearchAdaptor extends BaseRecyclerAdapter<SearchHotArticleItem> {

    public HotArticleSearchAdaptor(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.account_item_hot_article, parent, false);
        // Anonymous holder with no cached views; each bind looks the views up by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The rank is position + 1, so row 0 shows 1. An item without an articleItem shows an
        // empty title.
        SearchHotArticleItem item = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(String.valueOf(position + 1));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.articleItem == null ? "" : item.articleItem.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the holder's position at tap time rather than the one it was bound
                    // at; nothing is sent while no listener is set.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), true, HotArticleSearchAdaptor.this);
                }
            }
        });
    }
}
