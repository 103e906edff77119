package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 组件 999922: the component's title and its elements.
 */
public class Component22Holder extends ComponentElementsHolder {

    public Component22Holder(View itemView) {
        super(itemView);
    }
}
