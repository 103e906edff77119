package com.fenralia.app.newsmodule.databinding;

import android.view.View;

/** Binding of the yunfu_study_form_orgitem layout, which no code of the program inflates: the root only. */
public class YunfuStudyFormOrgitemBindingImpl extends RootOnlyBinding {

    public YunfuStudyFormOrgitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
