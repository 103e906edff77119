/*
 * Finds channelList by id into slot 1 of a two-slot array, with the root at slot 0, and passes it
 * to the parent. There are no variables or dirty flags, so every binding method does nothing or
 * returns false.
 */
package com.fenralia.app.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

/** Binding of the txqc_videolive_rightview_layout layout: the catalog list; no variables. */
public class TxqcVideoliveRightviewLayoutBindingImpl extends TxqcVideoliveRightviewLayoutBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.channelList, 1);
    }

    public TxqcVideoliveRightviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Unlike the other bindings it never calls invalidateAll or requestRebind, because there
        // is nothing to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private TxqcVideoliveRightviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so a later bind of the same view finds it.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no flag is kept.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
