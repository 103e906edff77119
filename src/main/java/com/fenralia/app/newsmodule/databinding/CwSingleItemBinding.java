/*
 * Abstract binding of the cw_single_item layout. It keeps its five views as final fields and
 * offers static inflate and bind factories. Each overload without a component passes
 * DataBindingUtil's default component to the one that takes it. That overload passes the
 * cw_single_item layout id to ViewDataBinding, which builds the concrete binding registered for
 * that layout.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_single_item layout: one wide programme row; the adapter fills its views.
 */
public abstract class CwSingleItemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView authorIcon;
    @NonNull
    public final android.widget.TextView authorName;
    @NonNull
    public final android.widget.ImageView more;

    /**
     * The generated subclass calls this with views taken from its mapped slots. localFieldCount is
     * the number of observable fields that subclass watches.
     */
    protected CwSingleItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView logo
        , android.widget.TextView title
        , android.widget.ImageView authorIcon
        , android.widget.TextView authorName
        , android.widget.ImageView more
        ) {
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.title = title;
        this.authorIcon = authorIcon;
        this.authorName = authorName;
        this.more = more;
    }

    @NonNull
    public static CwSingleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwSingleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the cw_single_item layout id is registered with a subclass of
        // this class.
        return (CwSingleItemBinding)androidx.databinding.ViewDataBinding.<CwSingleItemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_single_item, root, attachToRoot, component);
    }
    @NonNull
    public static CwSingleItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwSingleItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the root element's layout params are not applied.
        return (CwSingleItemBinding)androidx.databinding.ViewDataBinding.<CwSingleItemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_single_item, null, false, component);
    }
    public static CwSingleItemBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from cw_single_item. The layout id selects which binding
        // class is built for it.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwSingleItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwSingleItemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_single_item);
    }
}
