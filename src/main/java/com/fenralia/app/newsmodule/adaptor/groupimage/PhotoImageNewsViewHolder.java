/*
 * Caches the views a photo-set row adds to the base row, so an adaptor can fill them without
 * searching the layout again.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * A photo-set row: the default row plus three pictures and the picture count.
 */
public class PhotoImageNewsViewHolder extends NewsListViewBaseStyleHolder {

    public boolean isEssenceList = false;
    public ImageView[] images;
    public TextView imageCount;

    public PhotoImageNewsViewHolder(View view) {
        super(view);
        // Index 0 to 2 follow image1 to image3, and an id the layout lacks leaves a null slot.
        images = new ImageView[]{view.findViewById(R.id.image1), view.findViewById(R.id.image2), view.findViewById(R.id.image3)};
        imageCount = view.findViewById(R.id.atlas);
    }
}
