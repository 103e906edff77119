package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 组件 999926: the component's title and its elements.
 */
public class Component26Holder extends ComponentElementsHolder {

    public Component26Holder(View itemView) {
        super(itemView);
    }
}
