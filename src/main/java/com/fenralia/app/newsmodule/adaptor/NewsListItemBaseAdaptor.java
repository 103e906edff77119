package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.CatalogItem;

/**
 * Base of the column list adaptors: the list data and context (BaseAdaptor) and the column
 * (catalog) the list belongs to.
 */
public abstract class NewsListItemBaseAdaptor<T> extends BaseAdaptor<T> {

    public CatalogItem catalogItem;

    public NewsListItemBaseAdaptor() {
        super();
    }

    public NewsListItemBaseAdaptor(Context context) {
        super(context);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
