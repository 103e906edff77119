package com.torvarex.project.qinghai.adpater;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.component.ComponentElementsHolder;

/**
 * Component 999933 row: the component's title and its elements, as the other element components
 * show them.
 */
public class Component33Holder extends ComponentElementsHolder {

    public Component33Holder(View itemView) {
        super(itemView);
    }
}
