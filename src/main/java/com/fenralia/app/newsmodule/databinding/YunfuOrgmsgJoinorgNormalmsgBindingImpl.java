package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_orgmsg_joinorg_normalmsg layout, which no code of the program inflates: the root only. */
public class YunfuOrgmsgJoinorgNormalmsgBindingImpl extends RootOnlyBinding {

    public YunfuOrgmsgJoinorgNormalmsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
