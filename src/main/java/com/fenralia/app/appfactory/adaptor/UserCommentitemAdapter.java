/*
 * ListView adapter for the user's own comments. Each row is filled by a UserCommenttItemHolder
 * that is created once per inflated view and kept in the view's tag. The list is exposed through a
 * getter and a setter, so the caller can append to it or swap it and then refresh the list.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UserCommenttItemHolder;
import com.fenralia.app.newsmodule.model.UserCommentitem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comments, one UserCommenttItemHolder row each.
 */
public class UserCommentitemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The same list object the getter returns; null gives zero rows.
     */
    private List<UserCommentitem> listContentData = new ArrayList<>();

    public UserCommentitemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so items the caller adds appear after the adapter is refreshed.
     */
    public List<UserCommentitem> getListContentData() {
        return listContentData;
    }

    public void setListContentData(List<UserCommentitem> listContentData) {
        this.listContentData = listContentData;
    }

    @Override
    public int getCount() {
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public UserCommentitem getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCommenttItemHolder holder;
        // Holder pattern: a new row gets a holder stored in its tag, and a recycled row reads that
        // holder back. The tag of every row this adapter makes must therefore hold that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_item_user_comment, parent, false);
            holder = new UserCommenttItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserCommenttItemHolder) convertView.getTag();
        }
        // Each bind writes the item at this position into the row, so a recycled row never shows
        // its old comment.
        holder.setItemHolderData(getItem(position), context);
        return convertView;
    }
}
