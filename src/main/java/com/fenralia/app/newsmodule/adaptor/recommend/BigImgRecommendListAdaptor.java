/*
 * Fills recommended rows with RecommentBigImgDefaultStyleHolder in the
 * news_bigimg_nosliceline_item layout. Each holder is made once per row view, given the play
 * listener, and kept in the tag.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * A list of recommended items, each as a big-picture row.
 */
public class BigImgRecommendListAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * Handed to every holder this adaptor makes; when it is null, play marks get no click handler.
     */
    PlayClickListener playClickListener;

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        RecommentBigImgDefaultStyleHolder holder;
        // A reused view keeps its first holder, and with it the listener that holder was built
        // with.
        if (convertView.getTag() instanceof RecommentBigImgDefaultStyleHolder) {
            holder = (RecommentBigImgDefaultStyleHolder) convertView.getTag();
        } else {
            holder = new RecommentBigImgDefaultStyleHolder(convertView, playClickListener);
            convertView.setTag(holder);
        }
        holder.setItemViewData(item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.news_bigimg_nosliceline_item;
    }
}
