/*
 * Finds the picture, title and label views of an advert row once by id and keeps them, so a reused
 * row is bound without searching its view tree again.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * Views of an advert row: its picture, title and the "advert" label.
 */
public class AdvStyleCollectionHolder {

    public View itemView;
    public ImageView advImage;
    public TextView advTitle;
    public TextView advLabel;

    /**
     * A view that the inflated layout lacks stays null here.
     */
    public AdvStyleCollectionHolder(View itemView) {
        this.itemView = itemView;
        advImage = itemView.findViewById(R.id.advImage);
        advTitle = itemView.findViewById(R.id.advTitle);
        advLabel = itemView.findViewById(R.id.advLabel);
    }
}
