/*
 * Gives typed access to the two views of the lib_request_loading_layout overlay. Subclasses pass
 * those views in through the constructor. inflate builds the layout through the data-binding
 * runtime with the default component, and bind wraps a view of that layout that is already
 * inflated; both cast the result to this type.
 */
package com.fenralia.app.reslib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the lib_request_loading_layout overlay: a state image (no content, network error)
 * and a progress wheel (loading).
 */
public abstract class LibRequestLoadingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageLoading;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * localFieldCount is the number of observed fields the subclass tracks. The two views are
     * stored in final fields, so they stay fixed for the life of the binding.
     */
    protected LibRequestLoadingLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                             ImageView imageLoading, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.imageLoading = imageLoading;
        this.progressBar = progressBar;
    }

    @NonNull
    public static LibRequestLoadingLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the view is inflated with root's layout parameters but is not
        // added to root.
        return (LibRequestLoadingLayoutBinding) ViewDataBinding.<LibRequestLoadingLayoutBinding>inflateInternal(inflater,
                com.fenralia.app.reslib.R.layout.lib_request_loading_layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LibRequestLoadingLayoutBinding bind(@NonNull View view) {
        // This goes through the base bind, which looks up the mapper for the layout id, so the
        // view must carry the layout/lib_request_loading_layout_0 tag that DataBinderMapperImpl
        // checks.
        return (LibRequestLoadingLayoutBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                com.fenralia.app.reslib.R.layout.lib_request_loading_layout);
    }
}
