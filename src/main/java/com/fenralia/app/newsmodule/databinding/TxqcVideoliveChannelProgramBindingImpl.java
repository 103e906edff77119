package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the txqc_videolive_channel_program layout, which no code of the program inflates: the root only. */
public class TxqcVideoliveChannelProgramBindingImpl extends RootOnlyBinding {

    public TxqcVideoliveChannelProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
