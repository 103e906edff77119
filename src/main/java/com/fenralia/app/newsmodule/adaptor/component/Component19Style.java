package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;

/**
 * 媒体号组件 (999919): the media accounts of the component, each with its picture and name.
 * isList: the component sits in a list (not in an article page).
 */
public class Component19Style extends ComponentElementsHolder {

    public final boolean isList;

    public Component19Style(View itemView, boolean isList) {
        super(itemView);
        this.isList = isList;
    }

    public void setData(ComponentItem componentItem) {
        bindViewHolder(componentItem);
    }
}
