package com.fenralia.app.newsmodule.model;

/**
 * One hit of the full-text search: the article's type, title, url, picture, id, column and date.
 */
public class SearchByesitem {
    public int type;
    public String title;
    public String url;
    public String logo;
    public long docId;
    public int catalogId;
    public String publishdate_format;
}
