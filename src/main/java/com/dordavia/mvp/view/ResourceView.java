package com.dordavia.mvp.view;

import com.dordavia.model.ResourceItem;

import java.util.List;

/**
 * A screen listing downloadable resources by category.
 */
public interface ResourceView<T> {
    void showLoading();

    /** loadMode: 0 the list, 1 a download; errorCode: the message's string id. */
    void onLoadError(int loadMode, int errorCode);

    /** The item at position is downloaded and ready. */
    void onItemSelected(int position, ResourceItem item);

    void onDataLoaded(List<T> data);
}
