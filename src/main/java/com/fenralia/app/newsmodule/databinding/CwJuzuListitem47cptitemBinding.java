/*
 * Gives code the typed poster, title and play-count views of another programme-tile layout, and
 * its data variable. Every inflate overload and bind ends in ViewDataBinding with this layout's
 * resource id. When no component is given, the default from DataBindingUtil is passed. The
 * subclass supplies the views once, in the constructor, and does the binding work.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_juzu_listitem_47cptitem layout: one programme of a cw component (poster, title, play count).
 */
public abstract class CwJuzuListitem47cptitemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final com.fenralia.app.assembly.views.RoundAngleImageView image;
    /**
     * Holds the title, filled from the item on each binding pass.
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
     * Called by the subclass with views it has already mapped; localFieldCount counts the
     * observable fields being watched.
     */
    protected CwJuzuListitem47cptitemBinding(Object bindingComponent, View root, int localFieldCount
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
     * The implementation stores the item and schedules a rebind; it does not redraw the views
     * directly.
     */
    public abstract void setData(@Nullable com.fenralia.app.cw.CwRecommendItem Data);

    /**
     * Null until setData has been called.
     */
    @Nullable
    public com.fenralia.app.cw.CwRecommendItem getData() {
        return mData;
    }

    /**
     * root may be null; when attachToRoot is true, the view is added to root.
     */
    @NonNull
    public static CwJuzuListitem47cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, but the caller chooses the binding component.
     */
    @NonNull
    @Deprecated
    public static CwJuzuListitem47cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwJuzuListitem47cptitemBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem47cptitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_47cptitem, root, attachToRoot, component);
    }
    /**
     * Inflates detached, with no parent view.
     */
    @NonNull
    public static CwJuzuListitem47cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJuzuListitem47cptitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CwJuzuListitem47cptitemBinding)androidx.databinding.ViewDataBinding.<CwJuzuListitem47cptitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_47cptitem, null, false, component);
    }
    /**
     * The view must have been inflated from this layout, or the cast fails.
     */
    public static CwJuzuListitem47cptitemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJuzuListitem47cptitemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwJuzuListitem47cptitemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_juzu_listitem_47cptitem);
    }
}
