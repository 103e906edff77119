/*
 * Typed handle on the cw_jujituijian_baoliao_item layout. It exposes a RoundAngleImageView and two
 * bindable variables: a BaoLiaoListItem as data and a ServerAppConfigInfo as config. Both setters
 * are abstract, so a subclass decides how a new value reaches the views; the getters return the
 * protected fields that the subclass writes. The static inflate and bind overloads without a
 * component argument pass DataBindingUtil's default component to deprecated twins, which call
 * ViewDataBinding with this layout's resource id.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.assembly.views.RoundAngleImageView;
import com.fenralia.app.cw.BaoLiaoListItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public abstract class CwJujituijianBaoliaoItemBinding extends ViewDataBinding {
  // views
    @NonNull
    public final RoundAngleImageView image;
  // variables
    @Bindable
    protected BaoLiaoListItem mData;
    /**
     * The config type is the nested ServerAppConfigInfo, not AppFactoryGlobalConfig itself as in
     * the banner item binding.
     */
    @Bindable
    protected AppFactoryGlobalConfig.ServerAppConfigInfo mConfig;

    /**
     * The image arrives already located by the subclass. localFieldCount is passed to
     * ViewDataBinding unchanged.
     */
    protected CwJujituijianBaoliaoItemBinding(Object bindingComponent, View root, int localFieldCount
        , RoundAngleImageView image
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
    public abstract void setData(@Nullable BaoLiaoListItem Data);

    @Nullable
    public BaoLiaoListItem getData() {
        return mData;
    }
    public abstract void setConfig(@Nullable AppFactoryGlobalConfig.ServerAppConfigInfo Config);

    @Nullable
    public AppFactoryGlobalConfig.ServerAppConfigInfo getConfig() {
        return mConfig;
    }
    @NonNull
    public static CwJujituijianBaoliaoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujituijianBaoliaoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot has an effect only when root is non-null.
        return (CwJujituijianBaoliaoItemBinding)androidx.databinding.ViewDataBinding.<CwJujituijianBaoliaoItemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_jujituijian_baoliao_item, root, attachToRoot, component);
    }
    @NonNull
    public static CwJujituijianBaoliaoItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CwJujituijianBaoliaoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view itself.
        return (CwJujituijianBaoliaoItemBinding)androidx.databinding.ViewDataBinding.<CwJujituijianBaoliaoItemBinding>inflateInternal(inflater, com.fenralia.app.newsmodule.R.layout.cw_jujituijian_baoliao_item, null, false, component);
    }
    public static CwJujituijianBaoliaoItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CwJujituijianBaoliaoItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view of this layout that already exists instead of inflating a new one.
        return (CwJujituijianBaoliaoItemBinding)bind(component, view, com.fenralia.app.newsmodule.R.layout.cw_jujituijian_baoliao_item);
    }
}
