package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_livenav_videoliveadapter layout, which no code of the program inflates: the root only. */
public class TxqcLivenavVideoliveadapterBindingImpl extends RootOnlyBinding {

    public TxqcLivenavVideoliveadapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
