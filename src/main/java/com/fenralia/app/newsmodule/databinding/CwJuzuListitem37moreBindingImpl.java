/*
 * Fills a "more" tile's text from a component's short name. setComponent sets bit 0x1 and requests
 * a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears the mask under the
 * lock, then sets the text if either bit was set. The icon view is located but never set by this
 * binding.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.newsmodule.BR;
import com.fenralia.app.newsmodule.R;

public class CwJuzuListitem37moreBindingImpl extends CwJuzuListitem37moreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // moreIcon is found by its id into slot 1. moreText has no entry here, so mapBindings
        // places it by its tag into slot 2.
        sViewsWithIds.put(R.id.moreIcon, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CwJuzuListitem37moreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the views in the order of the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root, slot 1 the icon and slot 2 the text; the casts follow that order.
     */
    private CwJuzuListitem37moreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only moreText is cleared here, because moreIcon is matched by id rather than by tag.
        this.moreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit; it passes the 0x3 test in executeBindings with no
                // component set.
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
        // Accepts only the component id; anything else returns false.
        if (BR.component == variableId) {
            setComponent((com.fenralia.app.model.component.ComponentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComponent(@Nullable com.fenralia.app.model.component.ComponentItem Component) {
        this.mComponent = Component;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.component);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask together means a setter called during this pass sets a new
        // bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenralia.app.model.component.ComponentItem component = mComponent;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null component sets the text to null; otherwise it shows getSname().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreText, component != null ? component.getSname() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
