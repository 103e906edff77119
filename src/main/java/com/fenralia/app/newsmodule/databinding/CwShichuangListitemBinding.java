/*
 * Gives code the typed views of a video card layout and its two variables: an article item and the
 * server app config. The inflate overloads and bind route through ViewDataBinding with this
 * layout's resource id, supplying DataBindingUtil's default component when none is passed, and
 * cast the result to this type. The subclass locates the views once and implements the two
 * setters. The getters return the last value given, or null if none has been given.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cw_shichuang_listitem layout: one video of the window column (picture card and title) and the server configuration.
 */
public abstract class CwShichuangListitemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Holds the picture inside the card.
     */
    @NonNull
    public final android.widget.ImageView image;
    /**
     * Holds the article's title.
     */
    @NonNull
    public final android.widget.TextView title;
  // variables
    @Bindable
    protected com.fenralia.app.model.news.ArticleItem mData;
    /**
     * The server config is a second bindable input beside the article.
     */
    @Bindable
    protected com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo mConfig;

    /**
     * Views come from the subclass's mapping; localFieldCount is the number of observable fields
     * watched.
     */
    protected CwShichuangListitemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.ImageView image
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.image = image;
        this.title = title;
    }

    /**
     * The implementation stores the article and asks for a rebind, so the views change on the next
     * pass.
     */
    public abstract void setData(@Nullable com.fenralia.app.model.news.ArticleItem Data);

    @Nullable
    public com.fenralia.app.model.news.ArticleItem getData() {
        return mData;
    }

    /**
     * Like setData, this records the value and schedules a rebind rather than updating views at
     * once.
     */
    public abstract void setConfig(@Nullable com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo Config);

    @Nullable
    public com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo getConfig() {
        return mConfig;
    }

    /**
     * attachToRoot true adds the view to root; root may be null.
     */
    @NonNull
    public static CwShichuangListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, but with a caller-chosen component.
     */
    @NonNull
    @Deprecated
    public static CwShichuangListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwShichuangListitemBinding)androidx.databinding.ViewDataBinding.<CwShichuangListitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_shichuang_listitem, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach.
     */
    @NonNull
    public static CwShichuangListitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwShichuangListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CwShichuangListitemBinding)androidx.databinding.ViewDataBinding.<CwShichuangListitemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_shichuang_listitem, null, false, component);
    }
    /**
     * For a view already inflated from this layout; otherwise the cast fails.
     */
    public static CwShichuangListitemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses the given component instead of the default.
     */
    @Deprecated
    public static CwShichuangListitemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (CwShichuangListitemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_shichuang_listitem);
    }
}
