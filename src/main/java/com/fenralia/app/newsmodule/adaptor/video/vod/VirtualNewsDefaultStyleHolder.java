package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * The default style of a video row (title, picture, source, date, comments).
 */
public class VirtualNewsDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public VirtualNewsDefaultStyleHolder(View view) {
        super(view);
    }
}
