/*
 * Binds the banner layout. The constructor maps the layout's views into an array, passes four of
 * them to the parent as typed fields, keeps the root ConstraintLayout and schedules a first
 * binding pass through invalidateAll. The config variable is only stored by setConfig, and
 * executeBindings writes to no view, so a pass just clears the dirty flags. mDirtyFlags is read
 * and written only inside synchronized(this), and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;
import com.fenralia.app.newsmodule.R;

public class CwJujiBannerBindingImpl extends CwJujiBannerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so
        // mapBindings is asked for five slots: the root plus these four.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 1);
        sViewsWithIds.put(R.id.bannerViewPager, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.indicator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CwJujiBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CwJujiBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in the order container, pager, indicator, title. That is not
        // slot order: the indicator sits in slot 4 and the title in slot 3, so keep the casts
        // paired with the right indexes.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.fenralia.app.newsmodule.view.LoopPager) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces every earlier bit rather than adding to them. Any nonzero value
                // keeps hasPendingBindings true until executeBindings sets the flags back to zero.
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
        // Returns false for any id other than BR.config, which lets the caller see that the
        // variable does not belong to this layout.
        if (BR.config == variableId) {
            setConfig((com.fenralia.app.reslib.enums.AppFactoryGlobalConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit or calling requestRebind, so a new config on
     * its own schedules no pass.
     */
    public void setConfig(@Nullable com.fenralia.app.reslib.enums.AppFactoryGlobalConfig Config) {
        this.mConfig = Config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
