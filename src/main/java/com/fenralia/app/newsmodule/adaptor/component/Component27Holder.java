package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 时间线条 (999927): the elements along a time line.
 */
public class Component27Holder extends ComponentElementsHolder {

    public Component27Holder(View itemView) {
        super(itemView);
    }
}
