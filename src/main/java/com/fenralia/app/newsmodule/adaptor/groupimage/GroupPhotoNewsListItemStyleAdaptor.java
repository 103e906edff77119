/*
 * Fills photo-set rows. setExtraStyleExtendField gives each listed article an extendField that is
 * a list of picture addresses. setNewsTypeViewHolderData binds a row through a
 * PhotoImageNewsViewHolder kept in the row view's tag, filling the shared news fields and then one
 * picture per image slot, plus the picture count.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo-set (type 2) rows: title and up to three of the set's pictures, with the count.
 */
public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public GroupPhotoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /** The pictures of a set are its article paths, or its list picture when it has none. */
    public void setExtraStyleExtendField() {
        List<ArticleItem> list = getListContentData();
        if (list == null) return;
        for (ArticleItem item : list) {
            // An item whose extendField is already a List is left alone, so calling this again
            // does not rebuild it.
            if (item != null && !(item.getExtendField() instanceof List)) {
                List<String> paths = new ArrayList<>();
                if (item.getArticlePath() != null) paths.addAll(item.getArticlePath());
                // Example: no article paths but a logo gives a one-picture list; having neither
                // gives an empty list.
                if (paths.isEmpty() && !TextUtils.isEmpty(item.getLogo())) paths.add(item.getLogo());
                item.setExtendField(paths);
            }
        }
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        PhotoImageNewsViewHolder holder;
        // A recycled row view reuses the holder stored on it; a fresh view gets a new holder,
        // which is stored on it.
        if (convertView.getTag() instanceof PhotoImageNewsViewHolder) {
            holder = (PhotoImageNewsViewHolder) convertView.getTag();
        } else {
            holder = new PhotoImageNewsViewHolder(convertView);
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, item);
    }

    @SuppressWarnings("unchecked")
    public void setViewHolderData(View convertView, PhotoImageNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) convertView, holder, item);
        // When extendField is not a List, the article paths are used directly.
        List<String> paths = item.getExtendField() instanceof List ? (List<String>) item.getExtendField() : item.getArticlePath();
        int count = paths == null ? 0 : paths.size();
        for (int i = 0; i < holder.images.length; i++) {
            ImageView image = holder.images[i];
            if (image == null) continue;
            if (i < count) {
                image.setVisibility(View.VISIBLE);
                Glide.with(image.getContext()).load(paths.get(i)).placeholder(R.drawable.default_load).into(image);
            } else {
                // Slots beyond the picture count become INVISIBLE rather than GONE, so they keep
                // their space: with 2 pictures, any slot from the third on stays empty but sized.
                image.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.imageCount != null) {
            holder.imageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The count is the size of the whole list, not the number of slots filled, so a set of
            // 7 pictures shows 7.
            holder.imageCount.setText(mContext.getString(R.string.news_image_count, count));
        }
    }
}
