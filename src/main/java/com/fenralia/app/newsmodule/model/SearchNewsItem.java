package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * One search result: the article found and the column it opens in.
 */
public class SearchNewsItem {
    public ArticleItem articleItem;
    public CatalogItem catalogItem = new CatalogItem();
}
