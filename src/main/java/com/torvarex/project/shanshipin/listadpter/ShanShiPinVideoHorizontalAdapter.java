/*
 * Places an optional header before the data rows by shifting positions by headerCount, which is 1
 * when a header view is set and 0 otherwise. getItemCount adds the header, getItemViewType marks
 * position 0 as the header, and onBindViewHolder maps the adapter position back to a data index.
 * Data rows inflate news_shanshipin_style and bind through ShanShiPinVideoStyle with the shared
 * PlayClickListener.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The related videos under the horizontal ShanShiPin player: a header (title and author) first,
 * then one ShanShiPin-style video row per item; a tap on a row's picture plays it in the row.
 */
public class ShanShiPinVideoHorizontalAdapter extends BaseRecyclerAdapter<ArticleItem> {

    /**
     * Data rows use view type 0.
     */
    private static final int TYPE_HEADER = 1;
    private final PlayClickListener playClickListener;
    private View headerView;

    public ShanShiPinVideoHorizontalAdapter(Context context, PlayClickListener playClickListener) {
        super(context);
        this.playClickListener = playClickListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Adding or removing the header changes the count and every position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    /** Rows that depend on the sign-in (the pay tip) are drawn again. */
    public void loginState(LoginEvent event) {
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A header and 5 items give 6 positions.
        return headerCount() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a data row.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the given header view as is; it is never inflated or bound.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View row = LayoutInflater.from(context).inflate(R.layout.news_shanshipin_style, parent, false);
        return new VideoHolder(new ShanShiPinVideoStyle(row, playClickListener));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped. With a header, position 3 binds item 2.
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).style.setBaseNewsItemData(getItem(position - headerCount()), false, false);
        }
    }

    /**
     * Static. It keeps the style so binding goes through the style's setBaseNewsItemData.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final ShanShiPinVideoStyle style;

        VideoHolder(ShanShiPinVideoStyle style) {
            super(style.itemView);
            this.style = style;
        }
    }
}
