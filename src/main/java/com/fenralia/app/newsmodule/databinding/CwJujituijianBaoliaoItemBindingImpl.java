/*
 * Binds one list item. The image loads data.getBaoLiaoUrlLogo() with the config's default drawable
 * as the fallback, and titleText shows data.getTitle(). Each input owns one bit of mDirtyFlags:
 * 0x1 for data, 0x2 for config and 0x4 for invalidate-all. Each setter sets its bit, notifies
 * listeners and requests a rebind. executeBindings takes and clears the bits under the lock, then
 * updates each view only when a bit it depends on is set, so a config change reloads the image
 * without touching the title.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;

public class CwJujituijianBaoliaoItemBindingImpl extends CwJujituijianBaoliaoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;

    public CwJujituijianBaoliaoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, image at 1 and title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CwJujituijianBaoliaoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenralia.app.assembly.views.RoundAngleImageView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits inside both the 0x7 and the 0x5 masks, so after a full invalidate both
                // views update.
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
            setData((com.fenralia.app.cw.BaoLiaoListItem) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in both masks, so new data refreshes both the image and the title.
     */
    public void setData(@Nullable com.fenralia.app.cw.BaoLiaoListItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Bit 0x2 affects only the image, because the title never reads config.
     */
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenralia.app.cw.BaoLiaoListItem data = mData;
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo config = mConfig;
        java.lang.String dataBaoLiaoUrlLogo = null;
        java.lang.String dataTitle = null;
        android.graphics.drawable.Drawable configDefaultImageLoadDrawable = null;

        // The title is read only under mask 0x5, since it does not depend on config. The logo and
        // the drawable are read whenever any of the three bits is set.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x5L) != 0) {
                    if(data != null) {
                        // read data.title
                        dataTitle = data.getTitle();
                    }
                }
                // Null data leaves the logo null, and null config leaves the drawable null;
                // loadImage still runs with whatever values were read.
                if(data != null) {
                    // read data.baoLiaoUrlLogo
                    dataBaoLiaoUrlLogo = data.getBaoLiaoUrlLogo();
                }
                if(config != null) {
                    // read config.defaultImageLoadDrawable
                    configDefaultImageLoadDrawable = config.getDefaultImageLoadDrawable();
                }
        }
        // Example: setConfig alone gives flags 0x2. 0x2 & 0x7 = 0x2, so the image reloads, but 0x2
        // & 0x5 = 0, so setText is skipped and the title keeps its text.
        if ((dirtyFlags & 0x7L) != 0) {
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, dataBaoLiaoUrlLogo, configDefaultImageLoadDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
