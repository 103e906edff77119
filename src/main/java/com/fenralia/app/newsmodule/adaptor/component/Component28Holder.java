package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 时间内容 (999928): the elements of a time line with their content.
 */
public class Component28Holder extends ComponentElementsHolder {

    public Component28Holder(View itemView) {
        super(itemView);
    }
}
