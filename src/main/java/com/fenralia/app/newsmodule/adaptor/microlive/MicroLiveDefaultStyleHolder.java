package com.fenralia.app.newsmodule.adaptor.microlive;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * The default style of a micro-live row (layout video_microlive_base_style): title, picture,
 * source, date and comments, filled by the list adaptor's setBaseNewsItemData.
 */
public class MicroLiveDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public MicroLiveDefaultStyleHolder(View view) {
        super(view);
    }
}
