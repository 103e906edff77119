/*
 * Holds the title and picture views of one row and fills them from an ArticleItem.
 * setBaseNewsItemData keeps the item in articleItem for subclasses, sets the title, and loads the
 * logo with Glide. When the item has no logo, the image is hidden instead.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * The "ShanShiPin" row style of the news lists: the item's title over its big picture
 * (layout news_shanshipin_style).
 */
public class ShanShiPinBaseStyle {

    public final View itemView;
    protected final TextView title;
    protected final ImageView image;
    protected ArticleItem articleItem;

    public ShanShiPinBaseStyle(View itemView) {
        this.itemView = itemView;
        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
    }

    public void setBaseNewsItemData(ArticleItem item, boolean showComment, boolean isLeftImgMode) {
        articleItem = item;
        title.setText(item.getTitle());
        String logo = item.getLogo();
        // When a reused row binds an item without a logo, hiding the image keeps the previous
        // item's picture out of sight.
        image.setVisibility(TextUtils.isEmpty(logo) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(logo)) {
            // default_load shows until the logo has loaded.
            Glide.with(image.getContext()).load(logo).placeholder(R.drawable.default_load).into(image);
        }
    }
}
