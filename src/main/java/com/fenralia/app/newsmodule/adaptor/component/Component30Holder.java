package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 问题中心 (999930): the component's title and its entries.
 */
public class Component30Holder extends ComponentElementsHolder {

    public Component30Holder(View itemView) {
        super(itemView);
    }
}
