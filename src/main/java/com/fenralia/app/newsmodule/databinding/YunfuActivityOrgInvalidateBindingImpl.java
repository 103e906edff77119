package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_activity_org_invalidate layout, which no code of the program inflates: the root only. */
public class YunfuActivityOrgInvalidateBindingImpl extends RootOnlyBinding {

    public YunfuActivityOrgInvalidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
