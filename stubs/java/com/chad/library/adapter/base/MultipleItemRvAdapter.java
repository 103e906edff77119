// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
// reachable registry serves: written from this project's callers only.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * A list whose rows come in several types: getViewType picks the type of an item, and the
 * provider registered for that type (in registerItemProvider) gives the layout and binds it.
 * Subclasses call finishInitialize() once their own fields are set.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    private SparseArray<BaseItemProvider> mItemProviders;
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? getViewType(item) : super.getDefItemViewType(position);
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mItemProviders.get(viewType);
        if (provider == null) throw new IllegalStateException("no item provider for view type " + viewType);
        provider.mContext = parent.getContext();
        return createBaseViewHolder(parent, provider.layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        final BaseItemProvider provider = mItemProviders.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
    }

    /** Without an OnItemClickListener, a tap goes to the row's provider. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onItemViewClick(V holder, View view, int position) {
        if (getOnItemClickListener() != null) {
            super.onItemViewClick(holder, view, position);
            return;
        }
        BaseItemProvider provider = mItemProviders.get(holder.getItemViewType());
        if (provider != null) provider.onClick(holder, getItem(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onItemViewLongClick(V holder, View view, int position) {
        if (getOnItemLongClickListener() != null) return super.onItemViewLongClick(holder, view, position);
        BaseItemProvider provider = mItemProviders.get(holder.getItemViewType());
        return provider != null && provider.onLongClick(holder, getItem(position), position);
    }
}
