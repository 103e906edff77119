/*
 * Binds one banner item. Its image shows the level logo from the item's movie info, loaded through
 * BaseViewHolder.loadImage with AppFactoryGlobalConfig's static default drawable as the fallback.
 * setData records its change as bit 0x1 of mDirtyFlags and invalidateAll uses bit 0x4; both then
 * request a rebind. executeBindings takes and clears those bits under the lock and reloads the
 * image when either bit is set. setConfig only stores its value and sets no bit.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;

public class CwJujiBanneritemBindingImpl extends CwJujiBanneritemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CwJujiBanneritemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for two slots: 0 for the root layout and 1 for the image. No id table
        // is needed, since neither slot is looked up through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CwJujiBanneritemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag on each mapped view once the bindings array has been filled.
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask, so a full invalidate reloads the image even
                // if setData was never called.
                mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((com.fenralia.app.cw.CwRecommendItem) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig) variable);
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
        // Notifies listeners of BR.data, then schedules a pass that will see bit 0x1.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setConfig(@Nullable com.fenralia.app.reslib.enums.AppFactoryGlobalConfig Config) {
        this.mConfig = Config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during this pass
            // therefore sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenralia.app.cw.CwRecommendItem data = mData;
        com.fenralia.app.cw.MovieInfo dataMovieInfo = null;
        String dataMovieInfoLevelLogo = null;
        android.graphics.drawable.Drawable configDefaultImageLoadDrawable = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null item or a null movie info leaves the logo null, and loadImage still runs
                // with that null and the fallback drawable.
                if (data != null) {
                    // read data.movieInfo
                    dataMovieInfo = data.getMovieInfo();
                }
                if (dataMovieInfo != null) {
                    // read data.movieInfo.levelLogo
                    dataMovieInfoLevelLogo = dataMovieInfo.getLevelLogo();
                }
            // Repeats the outer test, so the drawable is read every time the image will be loaded.
            if((dirtyFlags & 0x5L) != 0) {
                configDefaultImageLoadDrawable = com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            }
        }
        // Example: after setData alone the flags are 0x1, and 0x1 & 0x5 = 0x1, so the image
        // reloads. Flags of 0x2 alone would give 0 and skip the reload.
        if ((dirtyFlags & 0x5L) != 0) {
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, dataMovieInfoLevelLogo, configDefaultImageLoadDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
