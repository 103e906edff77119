package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_videolive_leftview_layout layout, which no code of the program inflates: the root only. */
public class TxqcVideoliveLeftviewLayoutBindingImpl extends RootOnlyBinding {

    public TxqcVideoliveLeftviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
