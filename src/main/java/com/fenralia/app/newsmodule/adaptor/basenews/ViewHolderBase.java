package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;

/**
 * A plain holder over one row view of a ListView.
 */
public class ViewHolderBase {

    public final View itemView;

    public ViewHolderBase(View itemView) {
        this.itemView = itemView;
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
