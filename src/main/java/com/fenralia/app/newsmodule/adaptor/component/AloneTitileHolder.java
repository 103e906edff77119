package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/**
 * 独立标题 (99994): only the component's title (it has no elements).
 */
public class AloneTitileHolder extends ComponentElementsHolder {

    public AloneTitileHolder(View itemView) {
        super(itemView);
    }
}
