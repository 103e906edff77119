/*
 * Gives code the typed view fields and the data variable of a programme-tile layout, and the
 * static ways to obtain one. The inflate overloads and bind both end in ViewDataBinding's
 * inflateInternal or bind with this layout's resource id, and cast the result to this type.
 * Overloads without a component pass DataBindingUtil's default component. The views are final and
 * set once, by the subclass that locates them.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_juzu_listitem_37cptitem layout: one programme of a cw component (poster, title, play count).
 */
public abstract class CwJuzuListitem37cptitemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final com.fenralia.app.assembly.views.RoundAngleImageView image;
    /**
     * Holds the programme title text.
     */
    @NonNull
    public final android.widget.TextView title;
    /**
     * Holds the formatted play count.
     */
    @NonNull
    public final android.widget.TextView playCount;
  // variables
    @Bindable
    protected com.fenralia.app.cw.CwRecommendItem mData;

    /**
     * The subclass passes the views it has already found; localFieldCount is the number of
     * observable fields the binding watches.
     */
    protected CwJuzuListitem37cptitemBinding(Object bindingComponent, View root, int localFieldCount
        , com.fenralia.app.assembly.views.RoundAngleImageView image
        , android.widget.TextView title
        , android.widget.TextView playCount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.title = title;
        this.playCount = playCount;
    }

    /**
     * The implementation stores the item, marks it dirty and requests a rebind, so the views
     * change on the next binding pass, not during this call.
     */
    public abstract void setData(@Nullable com.fenralia.app.cw.CwRecommendItem Data);

    /**
     * Returns the last value given to setData, or null if none has been set.
     */
    @Nullable
    public com.fenralia.app.cw.CwRecommendItem getData() {
        return mData;
    }

    /**
     * With attachToRoot true the inflated view is added to root; root may be null.
     */
    @NonNull
    public static CwJuzuListitem37cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the overload above, but with an explicit binding component.
     */
    @NonNull
    @Deprecated
    public static CwJuzuListitem37cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwJuzuListitem37cptitemBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem37cptitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37cptitem, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach, so the root view gets no layout params from a
     * container.
     */
    @NonNull
    public static CwJuzuListitem37cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJuzuListitem37cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CwJuzuListitem37cptitemBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem37cptitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37cptitem, null, false, component);
    }
    /**
     * For a view already inflated from this layout; the cast assumes it came from this layout.
     */
    public static CwJuzuListitem37cptitemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses the given component in place of the default one.
     */
    @Deprecated
    public static CwJuzuListitem37cptitemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwJuzuListitem37cptitemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_37cptitem);
    }
}
