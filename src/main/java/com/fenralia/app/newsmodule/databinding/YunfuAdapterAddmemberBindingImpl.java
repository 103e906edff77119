package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_adapter_addmember layout, which no code of the program inflates: the root only. */
public class YunfuAdapterAddmemberBindingImpl extends RootOnlyBinding {

    public YunfuAdapterAddmemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
