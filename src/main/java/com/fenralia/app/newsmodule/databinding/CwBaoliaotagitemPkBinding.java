/*
 * Abstract data binding for the cw_baoliaotagitem_pk layout, with the same members as the plain
 * tag chip: the tagName TextView and a bindable Catalog. The concrete Impl class implements
 * setData and fills the text. The static inflate and bind methods look the binding up through
 * ViewDataBinding by this layout's id. Calls without an explicit component use DataBindingUtil's
 * default component.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_baoliaotagitem_pk layout: a tip column or tag (Catalog) as a selectable chip.
 */
public abstract class CwBaoliaotagitemPkBinding extends ViewDataBinding {
  // views
    @NonNull
    public final android.widget.TextView tagName;
  // variables
    @Bindable
    protected com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog mData;

    /**
     * The Impl passes 0 for localFieldCount, because no observable field is watched, and passes
     * its mapped TextView as tagName.
     */
    protected CwBaoliaotagitemPkBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tagName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tagName = tagName;
    }

    /**
     * The Impl stores the Catalog and schedules a rebind, so tagName shows the new name on the
     * next bind pass.
     */
    public abstract void setData(@Nullable com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog Data);

    @Nullable
    public com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog getData() {
        return mData;
    }

    /**
     * Inflates with the default component; root supplies layout params, and attachToRoot decides
     * whether the view is added to it.
     */
    @NonNull
    public static CwBaoliaotagitemPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwBaoliaotagitemPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated form with an explicit component; the non-deprecated overloads delegate here
        // or to its twin.
        return (CwBaoliaotagitemPkBinding)androidx.databinding.ViewDataBinding.<CwBaoliaotagitemPkBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_baoliaotagitem_pk, root, attachToRoot, component);
    }
    @NonNull
    public static CwBaoliaotagitemPkBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwBaoliaotagitemPkBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation: the root view has no layout params until it is added somewhere.
        return (CwBaoliaotagitemPkBinding)androidx.databinding.ViewDataBinding.<CwBaoliaotagitemPkBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_baoliaotagitem_pk, null, false, component);
    }
    public static CwBaoliaotagitemPkBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwBaoliaotagitemPkBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Builds the binding around a view already inflated from cw_baoliaotagitem_pk.
        return (CwBaoliaotagitemPkBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_baoliaotagitem_pk);
    }
}
