package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;

/**
 * Base of the list-row and component holders: the row view (itemView, also as rootView), its
 * context, and the column the row is shown in (used when an item is opened).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public CatalogItem catalogItem;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
