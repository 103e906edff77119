package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the cw_shichuang_listitem_yong layout, which no code of the program inflates: the root only. */
public class CwShichuangListitemYongBindingImpl extends RootOnlyBinding {

    public CwShichuangListitemYongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
