/*
 * Fills topic rows in the aappfactory_itemliststyle_topic_collection layout. A TopicNewsViewHolder
 * is made once per row view and kept in its tag. The base adaptor fills the common fields, and
 * then the topic label is shown with its fixed text.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of a topic list: each topic as a default row with its picture and the "topic" label.
 */
public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        TopicNewsViewHolder holder;
        if (convertView.getTag() instanceof TopicNewsViewHolder) {
            holder = (TopicNewsViewHolder) convertView.getTag();
        } else {
            holder = new TopicNewsViewHolder(convertView);
            // The essence flag is copied only when the holder is made, so a reused view keeps the
            // value it had then.
            holder.isEssenceList = isEssenceList;
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, item);
    }

    public void setViewHolderData(View convertView, TopicNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) convertView, holder, item);
        // A layout without the label view just shows the base row.
        if (holder.topicLabel != null) {
            holder.topicLabel.setVisibility(View.VISIBLE);
            holder.topicLabel.setText(R.string.news_topic_label);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_topic_collection;
    }
}
