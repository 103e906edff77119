/*
 * Shows one recommendation item as a rounded poster inside a constraint-layout root, and tracks
 * which inputs changed in a bit mask. setData and setConfig each set a bit and ask for a rebind.
 * executeBindings later takes the mask and clears it under the lock, then loads the image if any
 * bit was set. The constructor maps both views, clears their tags and calls invalidateAll, so the
 * first binding pass always draws the image.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;

public class CwJujituijianListItemBindingImpl extends CwJujituijianListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CwJujituijianListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the views in the order of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the root layout and bindings[1] is the poster; the casts depend on that slot
     * order, and the 0 passed up means no observable fields are watched.
     */
    private CwJujituijianListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenralia.app.assembly.views.RoundAngleImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that let mapBindings place these views into their slots.
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit, beside 0x1 for data and 0x2 for config. It
                // replaces the mask rather than OR-ing into it, which is harmless because 0x4
                // alone passes the 0x7 test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because setters may write the mask from another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout declares no such
        // variable.
        if (BR.data == variableId) {
            setData((com.fenralia.app.cw.CwRecommendItem) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.fenralia.app.cw.CwRecommendItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the change first; the views themselves change only on the later
        // binding pass.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setConfig(@Nullable com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one locked step means a setter racing with this pass
        // sets a fresh bit and triggers another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenralia.app.cw.CwRecommendItem data = mData;
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo config = mConfig;
        // The mask covers all three bits, so a config change alone (flags 0x2, 0x2 & 0x7 = 2) also
        // reloads the image from the current data.
        if ((dirtyFlags & 0x7L) != 0) {
            // When data is null the loader gets a null image path together with the default
            // drawable.
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, data != null ? data.getMovieInfo().getVerticalLogo() : null, com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
