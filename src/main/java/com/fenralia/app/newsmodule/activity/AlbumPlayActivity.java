package com.fenralia.app.newsmodule.activity;

import com.fenralia.app.model.news.ArticleItem;

/**
 * A video album item (type 10010, extra "data"): the article page with the album's first video.
 */
public class AlbumPlayActivity extends ImageTextDetailActivity {

    @Override
    protected String mediaHtml(ArticleItem item) {
        return playerHtml("video", mediaUrl(item.getVideo()), item.getVideo_logo());
    }
}
