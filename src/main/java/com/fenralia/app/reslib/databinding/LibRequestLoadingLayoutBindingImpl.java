/*
 * Fills the binding's two view fields from the inflated layout and has nothing else to bind: the
 * layout declares no variables and no observed fields, so every update hook does nothing. The
 * static id table tells mapBindings which slot each view goes into. The constructor then clears
 * the root's layout tag and stores the binding on the root in its place.
 */
package com.fenralia.app.reslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.reslib.R;

/** The generated side of LibRequestLoadingLayoutBinding: it has no variables to bind. */
public class LibRequestLoadingLayoutBindingImpl extends LibRequestLoadingLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 hold the image and the progress bar, and slot 0 is the root, which is why
        // mapBindings is given 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_loading, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    public LibRequestLoadingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LibRequestLoadingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since nothing in this layout is watched for changes.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, so a later lookup from the view finds the existing
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
