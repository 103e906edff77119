/*
 * Adapter for a ListView of the user's collections. setMetas replaces the list and addMetas
 * appends a further page to it; both refresh the view. Rows reuse recycled views, and each bind
 * loads the logo with Glide and sets the title and summary.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collections: picture, title and summary of each.
 */
public class CollectionListAdapter extends BaseAdapter {
    private final Context context;
    private List<CollectionMeta> metas = new ArrayList<>();

    public CollectionListAdapter(Context context) {
        this.context = context;
    }

    public void setMetas(List<CollectionMeta> metas) {
        // The list passed in is kept as it is, not copied, and later addMetas calls append to that
        // same list. A null list becomes a new empty one.
        this.metas = metas == null ? new ArrayList<CollectionMeta>() : metas;
        notifyDataSetChanged();
    }

    public void addMetas(List<CollectionMeta> more) {
        // A null page adds nothing, but the view is still refreshed.
        if (more != null) {
            metas.addAll(more);
        }
        notifyDataSetChanged();
    }

    public List<CollectionMeta> getMetas() {
        return metas;
    }

    public CollectionMeta getMeta(int position) {
        return metas.get(position);
    }

    @Override
    public int getCount() {
        return metas.size();
    }

    @Override
    public CollectionMeta getItem(int position) {
        return metas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated. A recycled one keeps its layout and just gets new
        // content below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_item_collection, parent, false);
        }
        CollectionMeta meta = getItem(position);
        ImageView logo = convertView.findViewById(R.id.img);
        // The logo is loaded on every bind, so a recycled row's image is replaced by the new row's
        // image.
        Glide.with(context).load(meta.getLogo()).into(logo);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(meta.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_intro)).setText(meta.getSummary());
        return convertView;
    }
}
