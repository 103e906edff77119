package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 订阅组件样式2 (999916): the accounts / columns to follow, each with its picture and name.
 */
public class ComponentSubscribe16Style extends ComponentElementsHolder {

    public ComponentSubscribe16Style(View itemView) {
        super(itemView);
    }
}
