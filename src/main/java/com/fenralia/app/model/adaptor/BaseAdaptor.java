/*
 * Holds a context and a list of items for a ListView adapter, and answers the count, item and id
 * calls from that list, treating a null list as empty; subclasses supply the row views.
 */
package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of items (mContentListData); subclasses write getView.
 */
public abstract class BaseAdaptor<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mContentListData;

    public BaseAdaptor() {
    }

    public BaseAdaptor(Context context) {
        this.mContext = context;
    }

    public List<T> getListContentData() {
        return mContentListData;
    }

    public void setListContentData(List<T> listContentData) {
        this.mContentListData = listContentData;
    }

    @Override
    public int getCount() {
        return mContentListData == null ? 0 : mContentListData.size();
    }

    @Override
    public T getItem(int position) {
        // A missing list or a position out of range gives null instead of throwing; for example,
        // position 3 on a list of size 3 returns null.
        if (mContentListData == null || position < 0 || position >= mContentListData.size()) {
            return null;
        }
        return mContentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
