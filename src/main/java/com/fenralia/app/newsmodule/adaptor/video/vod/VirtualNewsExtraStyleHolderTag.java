/*
 * Variant of the video extra-style holder for virtual news: after the parent binding, which hides
 * the virtual label, it shows that label again for type 9 articles and always hides the title
 * view.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

public class VirtualNewsExtraStyleHolderTag extends VideoNewsExtraStyleHolderTag {
    public VirtualNewsExtraStyleHolderTag(View view) {
        super(view);
    }
    public VirtualNewsExtraStyleHolderTag(View view, PlayClickListener playClickListener) {
        super(view, playClickListener);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem item, boolean ignoreCount) {
        super.setExtraStyleNewsItemData(item, ignoreCount);
        if (item.getType() == 9) {
            virtualLabel.setVisibility(View.VISIBLE);
        }
        newsTitile.setVisibility(View.GONE);
    }
}
