package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the baoniao_navlist_purtextitem_footer layout, which no code of the program inflates: the root only. */
public class BaoniaoNavlistPurtextitemFooterBindingImpl extends RootOnlyBinding {

    public BaoniaoNavlistPurtextitemFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
