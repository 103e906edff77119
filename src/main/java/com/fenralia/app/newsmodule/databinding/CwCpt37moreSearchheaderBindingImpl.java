package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the cw_cpt37more_searchheader layout, which no code of the program inflates: the root only. */
public class CwCpt37moreSearchheaderBindingImpl extends RootOnlyBinding {

    public CwCpt37moreSearchheaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
