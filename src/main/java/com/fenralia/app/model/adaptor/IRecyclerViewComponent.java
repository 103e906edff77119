package com.fenralia.app.model.adaptor;

import com.fenralia.app.model.component.ComponentItem;

/**
 * A recycler row that is either a component or an article.
 */
public interface IRecyclerViewComponent {
    boolean isappfacComponent();

    boolean isappfacArticleItem();

    int getItemType();

    String getComponentOriginData();

    ComponentItem getComponentModel();
}
