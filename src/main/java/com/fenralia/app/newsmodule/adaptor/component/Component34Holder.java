package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 偏好热词+新闻 (999934): the component's title and its news.
 */
public class Component34Holder extends ComponentElementsHolder {

    public Component34Holder(View itemView) {
        super(itemView);
    }
}
