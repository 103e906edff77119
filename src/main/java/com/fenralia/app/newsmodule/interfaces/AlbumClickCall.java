package com.fenralia.app.newsmodule.interfaces;

import android.os.Parcelable;

/**
 * An album's track list hands the tapped track (an ArticleItem) to the album's player page.
 */
public interface AlbumClickCall {
    void clickItem(Parcelable item);
}
