package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

/**
 * BaseRecyclerAdapter whose rows are clickable: each bound row keeps its position under
 * R.id.recyclerItemTag and a tap on it (or on any view a subclass hands to this listener with
 * that tag) is reported to itemClickListener, unless its holder set a listener of its own.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        // a row whose holder handles its own taps (the cw rows) keeps that listener
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.recyclerItemTag);
        if (itemClickListener != null && tag instanceof Integer) {
            itemClickListener.onItemClick((Integer) tag, true, this);
        }
    }
}
