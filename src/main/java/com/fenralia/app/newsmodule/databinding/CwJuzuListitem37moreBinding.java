/*
 * Gives code the typed views of a "more" tile and its component variable, plus static factories.
 * The inflate overloads and bind all go through ViewDataBinding with this layout's resource id,
 * casting the result to this type. Overloads without a component fall back to DataBindingUtil's
 * default component. The tile's text comes from the component's short name on the subclass's
 * binding pass.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_juzu_listitem_37more layout: the "more" tile of a cw component.
 */
public abstract class CwJuzuListitem37moreBinding extends ViewDataBinding {
  // views
    @NonNull
    public final android.widget.ImageView moreIcon;
    /**
     * Holds the text that the binding fills from the component.
     */
    @NonNull
    public final android.widget.TextView moreText;
  // variables
    @Bindable
    protected com.fenralia.app.model.component.ComponentItem mComponent;

    /**
     * Views arrive already located by the subclass; localFieldCount is how many observable fields
     * are watched.
     */
    protected CwJuzuListitem37moreBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView moreIcon
        , android.widget.TextView moreText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.moreIcon = moreIcon;
        this.moreText = moreText;
    }

    /**
     * The implementation records the component and requests a rebind; the text changes later, on
     * the binding pass.
     */
    public abstract void setComponent(@Nullable com.fenralia.app.model.component.ComponentItem Component);

    @Nullable
    public com.fenralia.app.model.component.ComponentItem getComponent() {
        return mComponent;
    }

    /**
     * attachToRoot true adds the new view to root; root may be null.
     */
    @NonNull
    public static CwJuzuListitem37moreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, with an explicit binding component.
     */
    @NonNull
    @Deprecated
    public static CwJuzuListitem37moreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwJuzuListitem37moreBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem37moreBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37more, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach it.
     */
    @NonNull
    public static CwJuzuListitem37moreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJuzuListitem37moreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CwJuzuListitem37moreBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem37moreBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37more, null, false, component);
    }
    /**
     * Attaches to a view already inflated from this layout; the cast relies on that.
     */
    public static CwJuzuListitem37moreBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJuzuListitem37moreBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwJuzuListitem37moreBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37more);
    }
}
