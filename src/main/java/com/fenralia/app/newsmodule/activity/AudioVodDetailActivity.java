package com.fenralia.app.newsmodule.activity;

import com.fenralia.app.model.news.ArticleItem;

/**
 * An audio item (type 11): the article page with the audio's player above the text. Extras as
 * for ImageTextDetailActivity, plus "fromAudioWinUtils" (opened from the floating audio window).
 */
public class AudioVodDetailActivity extends ImageTextDetailActivity {

    @Override
    protected String mediaHtml(ArticleItem item) {
        return playerHtml("audio", mediaUrl(item.getAudio()), null);
    }
}
