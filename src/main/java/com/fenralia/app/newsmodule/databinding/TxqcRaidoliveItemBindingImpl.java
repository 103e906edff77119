package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_raidolive_item layout, which no code of the program inflates: the root only. */
public class TxqcRaidoliveItemBindingImpl extends RootOnlyBinding {

    public TxqcRaidoliveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
