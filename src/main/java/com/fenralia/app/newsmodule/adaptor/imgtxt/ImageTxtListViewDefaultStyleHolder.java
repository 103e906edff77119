package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * The default style of an image-text row (title, picture, source, date, comments).
 */
public class ImageTxtListViewDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public ImageTxtListViewDefaultStyleHolder(View view) {
        super(view);
    }
}
