package com.fenralia.app.newsmodule.interfaces;

import com.fenralia.app.newsmodule.adaptor.component.SmallVideoHolder;

/**
 * Asked to play a short video of a short-video component inside that component's row.
 */
public interface OnSmallVideoPlayListner {
    void onPlays(String url, SmallVideoHolder holder, String title);
}
