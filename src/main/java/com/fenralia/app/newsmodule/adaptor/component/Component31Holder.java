package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 进度条 (999931): the component's title and its entries.
 */
public class Component31Holder extends ComponentElementsHolder {

    public Component31Holder(View itemView) {
        super(itemView);
    }
}
