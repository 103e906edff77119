package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 展示问政 (999936): the component's title and its entries.
 */
public class Component36Holder extends ComponentElementsHolder {

    public Component36Holder(View itemView) {
        super(itemView);
    }
}
