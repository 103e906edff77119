package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;

import java.util.List;

/**
 * The items watched on one day (a group of the watch history list).
 */
public class DiffrentDateWatchData {
    public String date;
    public List<ArticleItem> wacthData;
}
