package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 可列表图片 (999925): a list of pictures with their titles.
 */
public class Component25Holder extends ComponentElementsHolder {

    public Component25Holder(View itemView) {
        super(itemView);
    }
}
