package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 组件 999924: the component's title and its elements.
 */
public class Component24Holder extends ComponentElementsHolder {

    public Component24Holder(View itemView) {
        super(itemView);
    }
}
