package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;

/**
 * Base of the holders of a collection row (one layout holding the row's alternative styles).
 * isEssenceList: the row is shown in an essence (精华) list, which keeps the default style.
 */
public class BaseCollectionStyleHolder {

    public View itemView;
    public boolean isEssenceList = false;

    public BaseCollectionStyleHolder(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
