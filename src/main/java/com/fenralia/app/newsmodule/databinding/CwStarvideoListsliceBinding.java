/*
 * Provides the abstract data-binding type for the cw_starvideo_listslice layout, and static
 * factories that either inflate that layout or attach a binding to a view that is already
 * inflated. Each overload without a component argument passes DataBindingUtil's default component
 * to its deprecated counterpart. The counterpart then calls ViewDataBinding.inflateInternal or
 * bind with the layout id. The type declares no variables and no view fields.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.R;

public abstract class CwStarvideoListsliceBinding extends ViewDataBinding {

  protected CwStarvideoListsliceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static CwStarvideoListsliceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwStarvideoListsliceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<CwStarvideoListsliceBinding>inflateInternal(inflater, R.layout.cw_starvideo_listslice, root, attachToRoot, component);
  }

  public static CwStarvideoListsliceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwStarvideoListsliceBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // anything and gets no layout params from a parent.
    return ViewDataBinding.<CwStarvideoListsliceBinding>inflateInternal(inflater, R.layout.cw_starvideo_listslice, null, false, component);
  }

  public static CwStarvideoListsliceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CwStarvideoListsliceBinding bind(View view, Object component) {
    return (CwStarvideoListsliceBinding)bind(component, view, R.layout.cw_starvideo_listslice);
  }
}
