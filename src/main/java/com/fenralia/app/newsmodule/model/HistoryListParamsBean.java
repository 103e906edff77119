package com.fenralia.app.newsmodule.model;

/**
 * Paging of the browse history list: page (from 1) and items per page.
 */
public class HistoryListParamsBean {
    public int page = 1;
    public int prePage = 20;
}
