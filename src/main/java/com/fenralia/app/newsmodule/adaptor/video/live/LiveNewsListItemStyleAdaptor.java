/*
 * Fills live rows in aappfactory_itemliststyle_live_collection. Each row view keeps one
 * LiveNewsViewHolder in its tag, built with the adaptor's play listener. setViewHolderData fills
 * the base fields and writes the live status into the label. It also wires the play mark to the
 * listener when the row can play.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Live (type 3/10) rows: the default row with the live label; the play mark plays the live stream
 * in the picture's place.
 */
public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        LiveNewsViewHolder holder;
        if (convertView.getTag() instanceof LiveNewsViewHolder) {
            holder = (LiveNewsViewHolder) convertView.getTag();
        } else {
            holder = new LiveNewsViewHolder(convertView, playClickListener);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, item);
    }

    public void setViewHolderData(final View convertView, final LiveNewsViewHolder holder, final ArticleItem item) {
        setBaseNewsItemData((ViewGroup) convertView, holder, item);
        if (holder.liveState != null) {
            holder.liveState.setVisibility(View.VISIBLE);
            String status = item.getMovie() == null ? null : item.getMovie().getLiveStatus();
            // The movie's status text is shown as it is; a missing movie or an empty status falls
            // back to the live label.
            holder.liveState.setText(TextUtils.isEmpty(status) ? mContext.getString(R.string.news_live_label) : status);
        }
        if (holder.playIcon != null) {
            // Playing needs both a listener and a container to play into. Lacking either hides the
            // mark and removes any click handler a reused row had.
            boolean canPlay = holder.playClickListener != null && holder.videoContainer != null;
            holder.playIcon.setVisibility(canPlay ? View.VISIBLE : View.GONE);
            holder.playIcon.setOnClickListener(canPlay ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row view, its container and this bind's item are captured, so a tap
                    // plays what the row shows now.
                    holder.playClickListener.onPlayIcoClick(convertView, holder.videoContainer, item);
                }
            } : null);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_live_collection;
    }
}
