/*
 * Binds the rows of a big-picture list. For article rows the base getView calls
 * setNewsTypeViewHolderData, which reuses the holder in the row's tag or builds one with the play
 * listener. It then works out whether the row is the last one and passes on to setViewHolderData.
 * A click on the play mark hands the row, its video container and the article to the listener
 * given at construction.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The big-picture list of a column with style 51: every row is a picture across the list with the
 * title under it, rows follow without a divider line. Videos (type 5/9) show a play mark that
 * plays the video in the picture's place.
 */
public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        BigImageNoSliceLineHolder holder;
        if (convertView.getTag() instanceof BigImageNoSliceLineHolder) {
            holder = (BigImageNoSliceLineHolder) convertView.getTag();
        } else {
            holder = new BigImageNoSliceLineHolder(convertView, playClickListener);
            convertView.setTag(holder);
        }
        // A null list counts as not last. With 10 items only position 9 is last, and its bottom
        // gap is hidden.
        boolean lastShow = getListContentData() != null && position == getListContentData().size() - 1;
        setViewHolderData(holder, item, lastShow, catalogItem);
    }

    public void setViewHolderData(final BigImageNoSliceLineHolder holder, final ArticleItem item, boolean lastShow, CatalogItem catalogItem) {
        if (holder.title != null) holder.title.setText(item.getTitle());
        if (holder.pubdate != null) {
            // With no show switch the date is allowed, but it is still hidden unless the formatted
            // date is non-empty.
            boolean showDate = (item.mShowSwitch == null || item.mShowSwitch.allowShowPublishDate) && !TextUtils.isEmpty(item.getPublishdate_format());
            holder.pubdate.setVisibility(showDate ? View.VISIBLE : View.GONE);
            holder.pubdate.setText(item.getPublishdate_format());
        }
        if (holder.bigImage != null) {
            // Unlike the default row, the picture stays visible even without a logo, and
            // default_load is shown while Glide loads.
            Glide.with(holder.bigImage.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(holder.bigImage);
        }
        if (holder.bottomSpace != null) {
            holder.bottomSpace.setVisibility(lastShow ? View.GONE : View.VISIBLE);
        }
        boolean isVideo = item.getType() == 5 || item.getType() == 9;
        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The listener is set or cleared on every bind, so a reused row that now holds a
            // non-video never plays the earlier item's video.
            holder.playIcon.setOnClickListener(isVideo && holder.playClickListener != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.playClickListener.onPlayIcoClick(holder.itemView, holder.videoContainer, item);
                }
            } : null);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.news_bigimg_nosliceline_item;
    }
}
