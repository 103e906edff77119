package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;

import com.fenralia.app.newsmodule.R;

/**
 * Base of the "extra style" row holders (the catalog-style cards): the card view.
 */
public class BaseExtraStyleViewHolder {

    public View view;
    public View itemView;

    public BaseExtraStyleViewHolder(View view) {
        this.view = view;
        this.itemView = view;
    }

    public Context getContext() {
        return view.getContext();
    }

    /** the icon shown before an interaction (comment) count */
    public int getInteractDrawableId() {
        return R.drawable.news_interact_icon;
    }
}
