package com.fenralia.app.newsmodule.adaptor.adv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * Binds an advert (type 1001011) into its row: the picture across the row, the title under it
 * and the advert label. The list's item click opens it like any other item.
 */
public class AdvItemStyleAdapter {

    private final Context context;

    public AdvItemStyleAdapter(Context context) {
        this.context = context;
    }

    public void setItemAdvData(ArticleItem item, AdvStyleCollectionHolder holder) {
        if (item == null || holder == null) return;
        if (holder.advTitle != null) {
            holder.advTitle.setText(item.getTitle());
            holder.advTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        }
        if (holder.advLabel != null) {
            holder.advLabel.setText(R.string.news_adv_label);
        }
        if (holder.advImage != null) {
            String image = TextUtils.isEmpty(item.getLogo()) ? item.getImage() : item.getLogo();
            holder.advImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(image)) {
                Glide.with(context).load(image).placeholder(R.drawable.default_advertise_image).into(holder.advImage);
            }
        }
    }
}
