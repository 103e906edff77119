package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 表格列表 (999911): the elements as a list of rows.
 */
public class Table1ListHolder extends ComponentElementsHolder {

    public Table1ListHolder(View itemView) {
        super(itemView);
    }
}
