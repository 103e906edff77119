package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 记者 (999932): the reporters of the component.
 */
public class Component32Holder extends ComponentElementsHolder {

    public Component32Holder(View itemView) {
        super(itemView);
    }
}
