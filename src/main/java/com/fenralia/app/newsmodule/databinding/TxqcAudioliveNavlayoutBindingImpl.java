package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_audiolive_navlayout layout, which no code of the program inflates: the root only. */
public class TxqcAudioliveNavlayoutBindingImpl extends RootOnlyBinding {

    public TxqcAudioliveNavlayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
