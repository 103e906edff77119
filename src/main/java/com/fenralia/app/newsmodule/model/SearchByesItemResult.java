package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * A page of full-text search hits: {state, data: {meta: [..]}, paging: {currentPage, lastPage}}.
 */
public class SearchByesItemResult {
    public boolean state;
    public DataBean data;
    public Paging paging;

    /** A later page exists (the paging says the current page is not the last). */
    public boolean haveMore() {
        return paging != null && paging.currentPage < paging.lastPage;
    }

    public static class DataBean {
        public List<SearchByesitem> meta;

        public List<SearchByesitem> getMeta() {
            return meta;
        }

        public void setMeta(List<SearchByesitem> meta) {
            this.meta = meta;
        }
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;
    }
}
