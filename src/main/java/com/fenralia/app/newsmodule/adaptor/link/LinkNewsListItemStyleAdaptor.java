/*
 * Fills link rows in three steps. Each row's holder is made once and kept in the view's tag. The
 * base adaptor then fills the common fields, and the link label is shown with its fixed text.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of outside links: the default row with the "link" label.
 */
public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        LinkNewsViewHolder holder;
        // A recycled view whose tag holds another holder type gets a new LinkNewsViewHolder, which
        // replaces the tag.
        if (convertView.getTag() instanceof LinkNewsViewHolder) {
            holder = (LinkNewsViewHolder) convertView.getTag();
        } else {
            holder = new LinkNewsViewHolder(convertView);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, item);
    }

    public void setViewHolderData(View convertView, LinkNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) convertView, holder, item);
        // A layout without the label view just shows the base row.
        if (holder.linkLabel != null) {
            holder.linkLabel.setVisibility(View.VISIBLE);
            holder.linkLabel.setText(R.string.news_link_label);
        }
    }
}
