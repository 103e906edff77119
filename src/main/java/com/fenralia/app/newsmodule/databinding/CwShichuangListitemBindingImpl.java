/*
 * Binds one list row of cw_shichuang_listitem, a frame root holding a card with an image and a
 * title, from the row's article. setData sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x4. executeBindings takes and clears the flags under the lock and, when
 * either bit is set, loads the article's logo into the image with the default image-load drawable
 * and puts its title in the text view. A null article yields a null logo and title. The config
 * variable is only stored and sets no flag.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;
import com.fenralia.app.newsmodule.R;

public class CwShichuangListitemBindingImpl extends CwShichuangListitemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card is looked up by id, at slot 1. The image and title are the views that
        // carry bindings, and their tags are cleared after mapping.
        sViewsWithIds.put(R.id.cardView, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CwShichuangListitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the views in the order of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CwShichuangListitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The first pass fills the views even before any article is set, with a null logo and
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "all" bit. executeBindings tests the mask 0x5, which is data (0x1) or
                // all (0x4).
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
        // Any other id returns false, so the caller learns that the variable does not belong to
        // this layout. A value of the wrong type fails in the cast with ClassCastException.
        if (BR.data == variableId) {
            setData((com.fenralia.app.model.news.ArticleItem) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.fenralia.app.model.news.ArticleItem Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ing keeps a full invalidation that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /** Only stored: the row's bindings read no configuration value. */
    public void setConfig(@Nullable com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo Config) {
        this.mConfig = Config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (localFieldCount is 0), so field changes never mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock, so a setData that arrives during a pass sets
            // its bit again and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.fenralia.app.model.news.ArticleItem data = mData;
        // For example, after setData alone the flags are 0x1, and 0x1 & 0x5 is nonzero, so the row
        // rebinds. setConfig sets no bit, so a config change alone never rebinds.
        if ((dirtyFlags & 0x5L) != 0) {
            com.fenralia.app.cw.BaseViewHolder.loadImage(this.image, data != null ? data.getLogo() : null, com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, data != null ? data.getTitle() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
