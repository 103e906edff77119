package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the baoniao_navlist_purtextitem_footer_pk layout, which no code of the program inflates: the root only. */
public class BaoniaoNavlistPurtextitemFooterPkBindingImpl extends RootOnlyBinding {

    public BaoniaoNavlistPurtextitemFooterPkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
