package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 订阅组件样式 (999917): the accounts / columns to follow, each with its picture and name.
 */
public class ComponentSubscribe17Style extends ComponentElementsHolder {

    public ComponentSubscribe17Style(View itemView) {
        super(itemView);
    }
}
