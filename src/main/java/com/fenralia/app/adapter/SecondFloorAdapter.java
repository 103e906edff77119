/*
 * Binds articles to a picture-and-title cell or, for the footer type, a footer cell that is left
 * as inflated. The view type decides the layout, and binding skips footer and null items. A tap
 * hands the item, its type and the set catalog to the shared item opener.
 */
package com.fenralia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The "second floor" grid (SpecialEffectDataUtils): a picture and title per article, opened as
 * any list item; an item of type 2019000 is the footer under the list.
 */
public class SecondFloorAdapter extends BaseRecyclerAdapter<ArticleItem> {
    public static final int TYPE_FOOTER = 2019000;
    private CatalogItem catalogItem;

    public SecondFloorAdapter(Context context) {
        super(context);
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    @Override
    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        // A null item gets the normal cell type 0.
        return item != null && item.getType() == TYPE_FOOTER ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.second_floor_footer : R.layout.second_floor_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the view;
        // child views are looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArticleItem item = getItem(position);
        if (item == null || item.getType() == TYPE_FOOTER) {
            return;
        }
        ImageView image = holder.itemView.findViewById(R.id.second_floor_item_image);
        TextView title = holder.itemView.findViewById(R.id.second_floor_item_title);
        title.setText(item.getTitle());
        GlideUtils.loadUrl(item.getLogo(), image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        // The catalog is read when tapped, not when bound, so a later setCatalogItem still counts;
        // with none set, an empty CatalogItem is passed.
        holder.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(v.getContext(),
                item.getType(), item, catalogItem == null ? new CatalogItem() : catalogItem));
    }
}
