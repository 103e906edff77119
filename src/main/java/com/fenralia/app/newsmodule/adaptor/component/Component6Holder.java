package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 目录精华 (99996): the essence articles of a column.
 */
public class Component6Holder extends ComponentElementsHolder {

    public Component6Holder(View itemView) {
        super(itemView);
    }
}
