/*
 * Generic RecyclerView adapter base that keeps a list of items and an item click listener for
 * subclasses. Subclasses create and bind the view holders, while this class answers the item count
 * and item lookups from the list and redraws every row after each add.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener itemClickListener;

    protected Context context;
    List<T> data;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public BaseRecyclerAdapter(List<T> datas, Context context) {
        this.context = context;
        this.data = datas;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * A null argument is ignored and the current list is kept. The given list is stored by
     * reference, not copied, and no redraw is triggered here.
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return data != null ? data.size() : 0;
    }

    public T getItem(int position) {
        // Returns null when the list is null or empty, or when the position is at or past the end.
        if (data == null || getItemCount() <= 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    /**
     * Creates the list on demand if it was set to null, then redraws every row.
     */
    public void add(T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
        notifyDataSetChanged();
    }


    public void addAll(List<T> tList) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(tList);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int index, boolean isClick, BaseRecyclerAdapter adapter);

        default void update(String orderId) {
        }
    }
}
