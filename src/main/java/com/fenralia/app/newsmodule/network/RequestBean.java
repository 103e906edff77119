/*
 * Carries the fields of one recommend-page request as plain properties, set one by one before the
 * object is serialized; nothing is checked or defaulted here, so unset strings stay null.
 */
package com.fenralia.app.newsmodule.network;

/**
 * Body of a recommend-page request (sent as JSON): article, catalog, tags, type and page.
 */
public class RequestBean {
    private String articleId;
    private String catalogId;
    private String tags;
    private String type;
    /**
     * Stays 0 when never set, since an int field cannot be null as the strings can.
     */
    private int pageNumber;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
