package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 供应偏好+新闻 (999935): the component's title and its news.
 */
public class Component35Holder extends ComponentElementsHolder {

    public Component35Holder(View itemView) {
        super(itemView);
    }
}
