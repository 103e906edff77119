/*
 * Gives code the typed views of a column header: a bar view and a title text. The layout declares
 * no variables, so the class has only views, a constructor and factories. The inflate overloads
 * and bind go through ViewDataBinding with this layout's resource id, using DataBindingUtil's
 * default component when none is given. Any text or colour shown must be set on these fields
 * directly.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_sc_rdph layout: the head of the hot-list column (a coloured bar and its title).
 */
public abstract class CwScRdphBinding extends ViewDataBinding {
  // views
    @NonNull
    public final android.view.View titleRect;
    /**
     * The title text; nothing in the binding sets it, so callers set it through this field.
     */
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The subclass supplies both views, already found by id.
     */
    protected CwScRdphBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View titleRect
        , android.widget.TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleRect = titleRect;
        this.titleText = titleText;
    }

    /**
     * root may be null; attachToRoot true adds the view to it.
     */
    @NonNull
    public static CwScRdphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, with an explicit component.
     */
    @NonNull
    @Deprecated
    public static CwScRdphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwScRdphBinding)androidx.databinding.ViewDataBinding.<CwScRdphBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_sc_rdph, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and leaves the view detached.
     */
    @NonNull
    public static CwScRdphBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwScRdphBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CwScRdphBinding)androidx.databinding.ViewDataBinding.<CwScRdphBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_sc_rdph, null, false, component);
    }
    /**
     * For a view inflated from this layout; the cast relies on it.
     */
    public static CwScRdphBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwScRdphBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwScRdphBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_sc_rdph);
    }
}
