/*
 * Fills a programme tile from its item: a vertical-logo poster, the title and the formatted play
 * count. setData sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings swaps the mask to
 * zero under the lock and redraws all three views when either bit was set. Because the constructor
 * ends with invalidateAll, the first pass runs even with no item and sets the default image and
 * empty texts.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;

public class CwJuzuListitem47cptitemBindingImpl extends CwJuzuListitem47cptitemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CwJuzuListitem47cptitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the views in the order of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root; slots 1, 2 and 3 must be the poster, the title and the play count, in
     * that order, for these casts to hold.
     */
    private CwJuzuListitem47cptitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenralia.app.assembly.views.RoundAngleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view.
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.playCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the refresh bit, which alone passes the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Returns false for any id other than data.
        if (BR.data == variableId) {
            setData((com.fenralia.app.cw.CwRecommendItem) variable);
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
        // Notifies property observers before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A setter racing with this pass finds the mask cleared and sets its bit again, so its
        // change gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenralia.app.cw.CwRecommendItem data = mData;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, or an item without movie info, the loader gets null and the default
            // drawable.
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, data != null && data.getMovieInfo() != null ? data.getMovieInfo().getVerticalLogo() : null, com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            // Reads the fields directly; a null item leaves both texts empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, data != null ? data.title : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playCount, data != null ? data.hitCount_format : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
