/*
 * Typed access to the cw_juji_banneritem layout. It exposes the image view and two bindable
 * variables, data and config, and offers static inflate and bind entry points. The setters are
 * abstract, so a subclass decides how a new value reaches the views; the getters return the
 * protected fields that the subclass writes. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin, which calls ViewDataBinding with
 * this layout's resource id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.cw.CwRecommendItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public abstract class CwJujiBanneritemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final ImageView image;
  // variables
    @Bindable
    protected CwRecommendItem mData;
    /**
     * The config here is AppFactoryGlobalConfig itself, not a nested type.
     */
    @Bindable
    protected AppFactoryGlobalConfig mConfig;

    /**
     * The image arrives already located by the subclass's view mapping. localFieldCount is handed
     * to ViewDataBinding unchanged.
     */
    protected CwJujiBanneritemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView image
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
    public abstract void setData(@Nullable CwRecommendItem Data);

    @Nullable
    public CwRecommendItem getData() {
        return mData;
    }
    public abstract void setConfig(@Nullable AppFactoryGlobalConfig Config);

    @Nullable
    public AppFactoryGlobalConfig getConfig() {
        return mConfig;
    }
    @NonNull
    public static CwJujiBanneritemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Following LayoutInflater's rules, attachToRoot takes effect only when root is non-null;
     * otherwise root just supplies layout parameters or nothing.
     */
    @NonNull
    @Deprecated
    public static CwJujiBanneritemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CwJujiBanneritemBinding)androidx.databinding.ViewDataBinding.<CwJujiBanneritemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juji_banneritem, root, attachToRoot, component);
    }
    @NonNull
    public static CwJujiBanneritemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujiBanneritemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (CwJujiBanneritemBinding)androidx.databinding.ViewDataBinding.<CwJujiBanneritemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_juji_banneritem, null, false, component);
    }
    public static CwJujiBanneritemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJujiBanneritemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view of this layout that already exists instead of inflating a new one.
        return (CwJujiBanneritemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_juji_banneritem);
    }
}
