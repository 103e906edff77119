/*
 * Adds the type label to the base row's views, where link rows write their link text;
 * isEssenceList starts false and is not set here.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * A link row: the default row plus the "link" label.
 */
public class LinkNewsViewHolder extends NewsListViewBaseStyleHolder {

    public boolean isEssenceList = false;
    public TextView linkLabel;

    public LinkNewsViewHolder(View view) {
        super(view);
        linkLabel = view.findViewById(R.id.newsTypeLabel);
    }
}
