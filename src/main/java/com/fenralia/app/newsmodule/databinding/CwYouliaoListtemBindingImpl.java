/*
 * Implements the item binding by mapping seven view slots and tracking three dirty bits: 0x1 for
 * data, 0x2 for config and 0x4 for invalidate-all. The setters store a variable, set its bit,
 * notify the property and request a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views that depend on them. The image depends on both variables,
 * while the title and duration text depend only on data.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.bean.HkkpprogramBean;

public class CwYouliaoListtemBindingImpl extends CwYouliaoListtemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions take slots 4 to 6; mapBindings fills slots 0 to 3
        // with the root, the image, the title text and the duration text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hitCount, 4);
        sViewsWithIds.put(R.id.centerPlay, 5);
        sViewsWithIds.put(R.id.videoContainer, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CwYouliaoListtemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CwYouliaoListtemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the superclass parameters: 5 is centerPlay, 4 is hitCount, 1 is
        // image, 6 is videoContainer and 3 is videoDuration.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings relied on, once the views are captured.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.videoDuration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it falls inside both masks in executeBindings, so
                // a full rebind refreshes the image and both texts.
                mDirtyFlags = 0x4L;
        };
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
        // Unknown ids return false and leave every field untouched.
        if (BR.data == variableId) {
            setData((com.fenralia.app.newsmodule.bean.HkkpprogramBean) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable HkkpprogramBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Sets the flag under the same lock that executeBindings uses, so a concurrent rebind
            // cannot lose the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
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
            // Takes a snapshot of the flags and clears them together, so a setter that runs after
            // this point schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HkkpprogramBean data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataLevelLogo = null;
        java.lang.String dataRuntime = null;
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo config = mConfig;
        android.graphics.drawable.Drawable configDefaultImageLoadDrawable = null;

        // 0x7 is any bit; 0x5 is data or invalidate-all. For example, calling only setConfig
        // leaves 0x2, which passes the first mask, so the image is reloaded with the new drawable,
        // but fails 0x5, so the texts stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                    if (data != null) {
                        // read data.title
                        dataTitle = data.getTitle();
                        // read data.runtime
                        dataRuntime = data.getRuntime();
                    }
                }
                // The level logo and the drawable are read whenever any bit is set, because
                // loadImage needs both current values even when only one variable changed.
                if (data != null) {
                    // read data.levelLogo
                    dataLevelLogo = data.getLevelLogo();
                }
                if (config != null) {
                    // read config.getDefaultImageLoadDrawable()
                    configDefaultImageLoadDrawable = config.getDefaultImageLoadDrawable();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null data or config passes null for the logo or the placeholder respectively.
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, dataLevelLogo, configDefaultImageLoadDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With data null, both texts are set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoDuration, dataRuntime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): config
        flag 2 (0x4L): null
    flag mapping end*/
}
