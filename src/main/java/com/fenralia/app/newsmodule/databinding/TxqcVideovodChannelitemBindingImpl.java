package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_videovod_channelitem layout, which no code of the program inflates: the root only. */
public class TxqcVideovodChannelitemBindingImpl extends RootOnlyBinding {

    public TxqcVideovodChannelitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
