package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * A topic (专题) row: the default row plus the "topic" label.
 */
public class TopicNewsViewHolder extends NewsListViewBaseStyleHolder {

    public boolean isEssenceList = false;
    public TextView topicLabel;

    public TopicNewsViewHolder(View view) {
        super(view);
        topicLabel = view.findViewById(R.id.newsTypeLabel);
    }
}
