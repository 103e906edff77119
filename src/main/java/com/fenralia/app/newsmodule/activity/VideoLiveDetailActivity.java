package com.fenralia.app.newsmodule.activity;

import com.fenralia.app.model.news.ArticleItem;

/**
 * A live video item (type 3): the article page with the stream's player above the text. Extras as
 * for ImageTextDetailActivity.
 */
public class VideoLiveDetailActivity extends ImageTextDetailActivity {

    @Override
    protected String mediaHtml(ArticleItem item) {
        return playerHtml("video", mediaUrl(item.getVideo()), item.getVideo_logo());
    }
}
