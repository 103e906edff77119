package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 表格切换: the elements as a list the user picks from.
 */
public class ChooseTableComponentHolder extends ComponentElementsHolder {

    public ChooseTableComponentHolder(View itemView) {
        super(itemView);
    }
}
