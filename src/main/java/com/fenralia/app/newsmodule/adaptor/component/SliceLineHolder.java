package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 切片线条 (99995): a divider line between components.
 */
public class SliceLineHolder extends ComponentElementsHolder {

    public SliceLineHolder(View itemView) {
        super(itemView);
    }
}
