package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 滚动播报 (999910): the component's headlines, one line at a time, turning every few seconds.
 */
public class ScrollbroadcastHolder extends ScrollbroadcasStyletHolder {

    public ScrollbroadcastHolder(View itemView) {
        super(itemView);
    }
}
