/*
 * Fills drama rows for the news list adaptor. setNewsTypeViewHolderData passes each row to
 * setViewHolderData, which looks up the article by its position and fills the poster, title and
 * summary views of news_drama_item.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Drama (type 14) rows: the poster on the left, the title and the summary beside it.
 */
public class DramanewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public DramanewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public DramanewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        // The article is fetched again by position inside setViewHolderData rather than taken from
        // item.
        setViewHolderData(convertView, position);
    }

    public void setViewHolderData(View convertView, int position) {
        ArticleItem item = getItem(position);
        // Any of these three views missing from the layout is skipped below.
        ImageView poster = convertView.findViewById(R.id.dramaPoster);
        TextView title = convertView.findViewById(R.id.dramaTitle);
        TextView summary = convertView.findViewById(R.id.dramaSummary);
        if (title != null) title.setText(item.getTitle());
        if (summary != null) {
            // The summary is hidden when it is null or empty, so rows without one take no space
            // for it.
            summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
            summary.setText(item.getSummary());
        }
        if (poster != null) {
            // The placeholder shows while the poster loads.
            Glide.with(poster.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(poster);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.news_drama_item;
    }
}
