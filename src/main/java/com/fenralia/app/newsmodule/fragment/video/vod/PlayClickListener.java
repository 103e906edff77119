package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

/**
 * A list row's play button was tapped: play the item inline in the row's video container.
 */
public interface PlayClickListener {
    void onPlayIcoClick(View rootView, ViewGroup container, ArticleItem item);
}
