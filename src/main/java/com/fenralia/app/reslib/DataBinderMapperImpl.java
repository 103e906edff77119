/*
 * Maps the reslib layout to its binding class for the data-binding runtime. getDataBinder checks
 * the layout id and then the root view's tag before building LibRequestLoadingLayoutBindingImpl,
 * and getLayoutId maps that same tag back to the layout id. Any other layout or tag gives null or
 * 0, and only BR id 0 has a name.
 */
package com.fenralia.app.reslib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBindingImpl;

/**
 * The data-binding mapper of the reslib module, which newsmodule's mapper names as a dependency:
 * its one binding layout is lib_request_loading_layout; its only variable id is "_all" (0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The tag the layout's root view carries; the trailing _0 is part of the string that both
     * lookups compare against.
     */
    private static final String TAG_LIB_REQUEST_LOADING_LAYOUT = "layout/lib_request_loading_layout_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.lib_request_loading_layout) {
            return null;
        }
        final Object tag = view.getTag();
        // A root without a tag cannot be matched to a binding, so this fails with an exception
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (TAG_LIB_REQUEST_LOADING_LAYOUT.equals(tag)) {
            return new LibRequestLoadingLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lib_request_loading_layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This module has no layout with several root views, so there is never a binding to return
        // here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_LIB_REQUEST_LOADING_LAYOUT.equals(tag) ? R.layout.lib_request_loading_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
