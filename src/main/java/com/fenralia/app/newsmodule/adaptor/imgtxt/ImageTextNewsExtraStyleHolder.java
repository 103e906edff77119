package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

/**
 * The catalog-style card of an image-text row: a big picture with the title and comment count.
 */
public class ImageTextNewsExtraStyleHolder extends ExtraBaseStyleViewHolderTag {

    public ImageTextNewsExtraStyleHolder(View view) {
        super(view);
    }
}
