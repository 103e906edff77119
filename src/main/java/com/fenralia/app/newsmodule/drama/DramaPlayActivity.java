package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;

/**
 * A short-drama item (type 14, extras "data", "cdata", "json"): the article page with the
 * episode's video.
 */
public class DramaPlayActivity extends ImageTextDetailActivity {

    @Override
    protected String mediaHtml(ArticleItem item) {
        return playerHtml("video", mediaUrl(item.getVideo()), item.getVideo_logo());
    }
}
