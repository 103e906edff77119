package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 公共组件 (999920): a component whose elements are filled by the server; its title and elements.
 */
public class Component20Holder extends ComponentElementsHolder {

    public Component20Holder(View itemView) {
        super(itemView);
    }
}
