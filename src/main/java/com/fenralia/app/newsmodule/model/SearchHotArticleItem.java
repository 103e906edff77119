/*
 * Holds one hot article of the search page: the id, title, type, order flag and add time as plain
 * strings, plus an ArticleItem and a CatalogItem for opening it.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * A hot article of the search page: its id, title, type, order and time, and the parsed article.
 */
public class SearchHotArticleItem {
    private String addTime;
    private String id;
    /**
     * The order is kept as a String, so sorting by it compares text, not numbers.
     */
    private String orderFlag;
    private String title;
    private String type;
    /**
     * No shown setter fills this field; it stays null until a caller assigns it.
     */
    public ArticleItem articleItem;
    /**
     * Created with each item, so it is never null unless someone replaces it.
     */
    public CatalogItem catalogItem = new CatalogItem();

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
