/*
 * Binds one article to the micro-live list layout: the base holder's title, picture, source, date
 * and comment views, plus a live-state label looked up here. setBaseNewsItemData fills all of them
 * from the item; it does not read layout or isLeftImgMode.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * The micro-live list style (layout video_microlive_list_style): the room's big picture with its
 * live state (coming, live, replay), its title, source, date and comment count.
 */
public class MicroLiveStyleHolder extends NewsListViewBaseStyleHolder {

    private final TextView liveStatus;

    public MicroLiveStyleHolder(View view) {
        super(view);
        liveStatus = view.findViewById(R.id.liveStatus);
    }

    public void setBaseNewsItemData(ViewGroup layout, ArticleItem item, boolean showComment, boolean isLeftImgMode) {
        newsTitle.setText(item.getTitle());
        // An empty logo sets the placeholder directly, so a recycled row drops its previous
        // picture.
        if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(newsImage.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(newsImage);
        } else {
            newsImage.setImageResource(R.drawable.default_load);
        }
        newsReferName.setText(item.getReferName());
        newsPubdate.setText(item.getPublishdate_format());
        // The count shows only when comments are wanted, the item allows them ("1") and there is
        // at least one; for example, "1" with 0 comments hides it.
        boolean comments = showComment && "1".equals(item.getIsComment()) && item.getCommentCount() > 0;
        newsCommentCount.setVisibility(comments ? View.VISIBLE : View.GONE);
        newsCommentCount.setText(String.valueOf(item.getCommentCount()));
        String status = item.getMovie() != null ? item.getMovie().getLiveStatus() : null;
        // Status "0", "1" and "2" pick coming, live and replay; any other value, or no movie,
        // gives 0 and hides the label.
        int label = "0".equals(status) ? R.string.video_live_coming
                : "1".equals(status) ? R.string.video_live_living
                : "2".equals(status) ? R.string.video_live_replay : 0;
        liveStatus.setVisibility(label != 0 ? View.VISIBLE : View.GONE);
        if (label != 0) {
            liveStatus.setText(label);
        }
    }
}
