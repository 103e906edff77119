package com.fenralia.app.newsmodule.view;

import com.fenralia.app.model.news.ArticleListData;

/**
 * Hears how a live column's list load ended.
 */
public interface LiveNavCall {
    void success(ArticleListData articleListData);

    void fault();
}
