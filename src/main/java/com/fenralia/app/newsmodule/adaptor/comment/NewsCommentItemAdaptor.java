/*
 * Feeds a ListView with comment rows. Each row's view is inflated once, given a CommentHolder kept
 * in its tag, and rebound to the comment at its position on every getView. The list is held by
 * reference and not copied, and microLive is fixed at construction and handed to each new holder.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.CommentHolder;
import com.fenralia.app.newsmodule.model.NewsCommentItem;

import java.util.List;

/**
 * The rows of a comment ListView, one comment each (avatar, name, time, text, like); micro-live
 * lists show no avatar and no area.
 */
public class NewsCommentItemAdaptor extends BaseAdapter {
    private final Activity activity;
    private final boolean microLive;
    private List<NewsCommentItem> listContentData;

    public NewsCommentItemAdaptor(Activity activity, boolean microLive) {
        this.activity = activity;
        this.microLive = microLive;
    }

    /**
     * Stores the list as given and does not notify, so the ListView shows it only once the caller
     * calls notifyDataSetChanged.
     */
    public void setListContentData(List<NewsCommentItem> list) {
        listContentData = list;
    }

    public List<NewsCommentItem> getListContentData() {
        return listContentData;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public NewsCommentItem getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the comments' server ids, not their positions.
        return getItem(position).getCommentid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // A recycled view already carries its holder in the tag, so inflating and looking up views
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.article_item_comment, parent, false);
            holder = new CommentHolder(convertView);
            holder.microLive = microLive;
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }
}
