/*
 * Concrete binding for cw_baoliaotagitem that writes the Catalog's name into tagName. setData sets
 * bit 0x1 of mDirtyFlags and invalidateAll sets the flags to 0x2; both then request a rebind.
 * executeBindings takes and clears the flags under the lock, and it sets the text when either bit
 * is present. A full invalidate and a data change therefore take the same path.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;

public class CwBaoliaotagitemBindingImpl extends CwBaoliaotagitemBinding {

    /**
     * No included layouts and no extra id table, so mapBindings finds the views only by the
     * binding tags in the layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CwBaoliaotagitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the views in the order of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Runs after mapBindings has filled the slot array: slot 1 becomes tagName through the super
     * constructor, and slot 0 is the root.
     */
    private CwBaoliaotagitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that were used for mapping frees the views' tags for other code;
        // setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.tagName.setTag(null);
        setRootTag(root);
        // Comes last so the first scheduled bind sees every view field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with just the
                // full-rebind bit.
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
        // Only BR.data belongs to this layout; for any other id nothing is set and false is
        // returned, so callers can tell the variable was not taken.
        if (BR.data == variableId) {
            setData((com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that data changed; requestRebind schedules
        // executeBindings instead of running it now.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags inside the lock means a setData that arrives during
            // this pass sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog data = mData;
        // 0x3 tests both bits: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the
        // text is written even before any Catalog is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null Catalog yields a null text, which the TextView shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagName, data != null ? data.getName() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
