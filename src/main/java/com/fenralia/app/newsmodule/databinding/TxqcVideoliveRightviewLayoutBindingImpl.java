package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_videolive_rightview_layout layout, which no code of the program inflates: the root only. */
public class TxqcVideoliveRightviewLayoutBindingImpl extends RootOnlyBinding {

    public TxqcVideoliveRightviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
