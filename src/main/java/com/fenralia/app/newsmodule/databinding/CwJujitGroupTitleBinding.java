/*
 * Typed handle on the cw_jujit_group_title layout with one bindable variable, data, a
 * CwTuiJianGroupTitle. It exposes no view fields, because the constructor takes none. setData is
 * abstract, while getData returns the protected field that the subclass writes. The static inflate
 * and bind overloads without a component pass DataBindingUtil's default component to their
 * deprecated twins, which call ViewDataBinding with this layout's resource id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.cw.CwTuiJianGroupTitle;

public abstract class CwJujitGroupTitleBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected CwTuiJianGroupTitle mData;

    /**
     * Takes no views, so any view the layout updates must be held by the subclass itself.
     */
    protected CwJujitGroupTitleBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setData(@Nullable CwTuiJianGroupTitle Data);

    @Nullable
    public CwTuiJianGroupTitle getData() {
        return mData;
    }
    @NonNull
    public static CwJujitGroupTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujitGroupTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwJujitGroupTitleBinding)androidx.databinding.ViewDataBinding.<CwJujitGroupTitleBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_jujit_group_title, root, attachToRoot, component);
    }
    @NonNull
    public static CwJujitGroupTitleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujitGroupTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, so the returned binding's root is not yet
        // in any view hierarchy.
        return (CwJujitGroupTitleBinding)androidx.databinding.ViewDataBinding.<CwJujitGroupTitleBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_jujit_group_title, null, false, component);
    }
    public static CwJujitGroupTitleBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJujitGroupTitleBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view that already exists instead of inflating a new one.
        return (CwJujitGroupTitleBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_jujit_group_title);
    }
}
