package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.newsmodule.R;

/**
 * 滚动播报 样式风格 (99999): the component's headlines, one line at a time, turning every few seconds.
 */
public class ScrollbroadcasStyletHolder extends GonggeHolder {

    public static final int FLIP_INTERVAL = 3000;

    public ScrollbroadcasStyletHolder(View itemView) {
        super(itemView, FLIP_INTERVAL);
    }

    @Override
    protected int getElementLayout() {
        return R.layout.news_component_ticker_item;
    }
}
