package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the fragment_txqc_livenav layout, which no code of the program inflates: the root only. */
public class FragmentTxqcLivenavBindingImpl extends RootOnlyBinding {

    public FragmentTxqcLivenavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
