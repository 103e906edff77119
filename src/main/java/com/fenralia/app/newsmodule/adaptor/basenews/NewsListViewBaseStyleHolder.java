package com.fenralia.app.newsmodule.adaptor.basenews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * The default style of a news row: title, optional picture, source, publish date and comment
 * count. Views a layout lacks stay null and are skipped when binding.
 */
public class NewsListViewBaseStyleHolder {

    public View view;
    public TextView newsTitle;
    public ImageView newsImage;
    public TextView newsReferName;
    public TextView newsPubdate;
    public TextView newsCommentCount;

    public NewsListViewBaseStyleHolder(View view) {
        this.view = view;
        newsTitle = view.findViewById(R.id.newsBaseTitle);
        newsImage = view.findViewById(R.id.newsBaseImage);
        newsReferName = view.findViewById(R.id.newsBaseReferName);
        newsPubdate = view.findViewById(R.id.newsBasePubdate);
        newsCommentCount = view.findViewById(R.id.newsBaseCommentCount);
    }
}
