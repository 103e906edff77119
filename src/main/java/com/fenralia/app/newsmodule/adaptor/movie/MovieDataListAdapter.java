/*
 * Fills film rows. setNewsTypeViewHolderData reuses or creates the MovieViewHolder kept in the
 * row's tag. setViewHolderData then writes the title, English title, year and length, and poster
 * from the item at that position, each only where the layout has the view. The layout is
 * yod_moivelist_item, and the base row filler is not called.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.AppCustomMovie;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Film (type 17) rows: poster, title, the English title and "year · length" from the film's data.
 */
public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {

    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        MovieViewHolder holder;
        if (convertView.getTag() instanceof MovieViewHolder) {
            holder = (MovieViewHolder) convertView.getTag();
        } else {
            holder = new MovieViewHolder(convertView);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, position);
    }

    public void setViewHolderData(View convertView, MovieViewHolder holder, int position) {
        // The item is read again by position; the item passed to setNewsTypeViewHolderData is not
        // used.
        ArticleItem item = getItem(position);
        if (holder.title != null) holder.title.setText(item.getTitle());
        AppCustomMovie movie = item.getMovie();
        if (holder.enName != null) {
            String enName = movie == null ? null : movie.getEnName();
            // An empty or absent English title hides the view instead of leaving a blank line.
            holder.enName.setVisibility(TextUtils.isEmpty(enName) ? View.GONE : View.VISIBLE);
            holder.enName.setText(enName);
        }
        if (holder.info != null) {
            // Joins year and length with " · " only when both are present: "2019" and "120min"
            // give "2019 · 120min", length alone gives "120min", and neither hides the line.
            StringBuilder info = new StringBuilder();
            if (movie != null && !TextUtils.isEmpty(movie.getYear())) info.append(movie.getYear());
            if (movie != null && !TextUtils.isEmpty(movie.getMvTime())) {
                if (info.length() > 0) info.append(" · ");
                info.append(movie.getMvTime());
            }
            holder.info.setVisibility(info.length() == 0 ? View.GONE : View.VISIBLE);
            holder.info.setText(info);
        }
        if (holder.poster != null) {
            Glide.with(holder.poster.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(holder.poster);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.yod_moivelist_item;
    }
}
