package com.dordavia.mvp.view;

import com.dordavia.model.MediaInfo2;

import java.util.List;

/**
 * A page showing gallery items.
 */
public interface MediaView {
    void showItems(List<MediaInfo2> items);

    void showLoading();
}
