package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_adapter_msghome_orgmsg layout, which no code of the program inflates: the root only. */
public class YunfuAdapterMsghomeOrgmsgBindingImpl extends RootOnlyBinding {

    public YunfuAdapterMsghomeOrgmsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
