/*
 * Binds the audio rows of a column's list. For article rows the base getView calls
 * setNewsTypeViewHolderData, which reuses the holder in the row's tag or builds one, then hands it
 * to setViewHolderData. That method fills the default fields through setBaseNewsItemData and then
 * shows the audio mark and the audio title.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Audio (type 11) rows: the default row, the audio mark, and the audio's own title when it has one.
 */
public class AudioVodNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        AudioVodNewsViewHolder holder;
        if (convertView.getTag() instanceof AudioVodNewsViewHolder) {
            holder = (AudioVodNewsViewHolder) convertView.getTag();
        } else {
            holder = new AudioVodNewsViewHolder(convertView);
            // The adaptor's essence flag is copied only when the holder is made, so a row reused
            // later keeps the value it had then.
            holder.isEssenceList = isEssenceList;
            convertView.setTag(holder);
        }
        setViewHolderData(convertView, holder, item);
    }

    public void setViewHolderData(View convertView, AudioVodNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) convertView, holder, item);
        if (holder.audioIcon != null) {
            holder.audioIcon.setVisibility(View.VISIBLE);
        }
        if (holder.audioTitle != null) {
            boolean hasTitle = !TextUtils.isEmpty(item.getAudio_title());
            // The text is set even when the title is hidden, so a reused row never keeps the
            // previous item's audio title.
            holder.audioTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            holder.audioTitle.setText(item.getAudio_title());
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_audiovod_collection;
    }
}
