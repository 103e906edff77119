package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * The apps (third-party services) whose name holds the search words:
 * {state, data: {meta: [{id, name, url, logo}], paging: {currentPage, lastPage}}}.
 */
public class SearchAppResult {
    public boolean state;
    public DataBean data;

    /** A later page exists (the paging says the current page is not the last). */
    public boolean haveMore() {
        return data != null && data.paging != null && data.paging.currentPage < data.paging.lastPage;
    }

    public static class DataBean {
        public List<Meta> meta;
        public Paging paging;

        public List<Meta> getMeta() {
            return meta;
        }

        public void setMeta(List<Meta> meta) {
            this.meta = meta;
        }
    }

    public static class Meta {
        public String id;
        public String name;
        public String url;
        public String logo;
    }

    public static class Paging {
        public int currentPage;
        public int lastPage;
    }
}
