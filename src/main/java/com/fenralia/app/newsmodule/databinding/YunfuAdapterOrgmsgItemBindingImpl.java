package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_adapter_orgmsg_item layout, which no code of the program inflates: the root only. */
public class YunfuAdapterOrgmsgItemBindingImpl extends RootOnlyBinding {

    public YunfuAdapterOrgmsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
