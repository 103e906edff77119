/*
 * Inflates lanmelor_list_item for each cell and binds the LanmeLorListItem at that position. Only
 * items that hold an article get a cover, title, author and a tap that opens the article through
 * NewsItemClickUtils. Any other item leaves the cell blank and without a tap.
 */
package com.lanmelor.adapter;

import android.app.Activity;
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
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * The self-media grid: each cell shows the article's cover, title and author; a tap opens the
 * article the way the news lists open it.
 */
public class LanmeLorListAdapter extends BaseRecyclerAdapter<LanmeLorListItem> {

    /**
     * Kept so a tapped cell can open the article from this activity.
     */
    private final Activity activity;

    public LanmeLorListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Caches the three child views so binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView author;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.lanmelor_cover);
            title = itemView.findViewById(R.id.lanmelor_title);
            author = itemView.findViewById(R.id.lanmelor_author);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lanmelor_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates Holder.
        Holder h = (Holder) holder;
        LanmeLorListItem item = getItem(position);
        // Holders are reused, so a cell without an article must clear every view and its listener;
        // otherwise it would show the previous item and open it on tap.
        if (item == null || !item.isappfacArticleItem()) {
            h.title.setText("");
            h.author.setText("");
            h.cover.setImageDrawable(null);
            h.itemView.setOnClickListener(null);
            return;
        }
        ArticleItem article = item.articleItem;
        h.title.setText(article.getTitle());
        h.author.setText(article.getAuthor());
        GlideUtils.loadUrl(article.getLogo(), h.cover);
        // The listener is replaced on every bind and captures the article bound here.
        h.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(activity, article.getType(), article, null));
    }
}
