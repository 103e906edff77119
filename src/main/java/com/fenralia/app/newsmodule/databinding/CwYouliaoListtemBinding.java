/*
 * Declares the abstract binding for the cw_youliao_listtem item layout. It holds two bindable
 * variables, a program bean and a server config, and exposes five views directly: the play icon,
 * the hit count, the image, the video container and the duration text. The generated
 * implementation supplies the setters, which store into the protected mData and mConfig fields
 * that the getters read. The static inflate and bind methods resolve against
 * R.layout.cw_youliao_listtem, and every overload without a component uses DataBindingUtil's
 * default component.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.bean.HkkpprogramBean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public abstract class CwYouliaoListtemBinding extends ViewDataBinding {

  /**
   * Supplies the placeholder drawable that the implementation passes along when it loads the item
   * image; it stays null until setConfig is called.
   */
  @Bindable
  protected AppFactoryGlobalConfig.ServerAppConfigInfo mConfig;
  /**
   * Program bean whose title, runtime and level logo feed the item's views; it stays null until
   * setData is called.
   */
  @Bindable
  protected HkkpprogramBean mData;
  /**
   * Final view fields are fixed at construction from the slots the implementation picks out of
   * mapBindings, so they never change for the life of the binding.
   */
  public final ImageView centerPlay;
  public final TextView hitCount;
  public final ImageView image;
  public final FrameLayout videoContainer;
  public final TextView videoDuration;

  protected CwYouliaoListtemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerPlay, TextView hitCount, ImageView image, FrameLayout videoContainer,
      TextView videoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerPlay = centerPlay;
    this.hitCount = hitCount;
    this.image = image;
    this.videoContainer = videoContainer;
    this.videoDuration = videoDuration;
  }

  /**
   * The implementation stores the value, marks the data flag dirty, notifies BR.data and schedules
   * a rebind.
   */
  public abstract void setData(HkkpprogramBean data);

  public abstract void setConfig(AppFactoryGlobalConfig.ServerAppConfigInfo config);

  public com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo getConfig() {
    return mConfig;
  }

  public HkkpprogramBean getData() {
    return mData;
  }

  public static CwYouliaoListtemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwYouliaoListtemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<CwYouliaoListtemBinding>inflateInternal(inflater, R.layout.cw_youliao_listtem, root, attachToRoot, component);
  }

  public static CwYouliaoListtemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwYouliaoListtemBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent or attachment, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<CwYouliaoListtemBinding>inflateInternal(inflater, R.layout.cw_youliao_listtem, null, false, component);
  }

  public static CwYouliaoListtemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwYouliaoListtemBinding bind(View view, Object component) {
    return (CwYouliaoListtemBinding)bind(component, view, R.layout.cw_youliao_listtem);
  }
}
