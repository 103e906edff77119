package com.fenralia.app.newsmodule.datacollect;

/**
 * A detail screen that reports its button taps (like, share) for the click statistics.
 */
public interface IButtonClickDataCollect {
    void collectLike(boolean like, String catalogId, String articleId);

    void collectForward(String url, String platform, String catalogId, String articleId, String source, String title);
}
