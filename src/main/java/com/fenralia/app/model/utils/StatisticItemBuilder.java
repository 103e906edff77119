package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

import java.util.HashMap;
import java.util.Map;

/** The click record of an article opened from a column: article id, title, type and column id. */
public class StatisticItemBuilder {

    public static Map<String, String> build(Context context, ArticleItem article, CatalogItem catalog) {
        Map<String, String> item = new HashMap<>();
        if (article != null) {
            item.put("id", String.valueOf(article.getId()));
            item.put("title", article.getTitle());
            item.put("type", String.valueOf(article.getType()));
        }
        if (catalog != null) {
            item.put("catalog_id", catalog.getId());
        }
        return item;
    }
}
