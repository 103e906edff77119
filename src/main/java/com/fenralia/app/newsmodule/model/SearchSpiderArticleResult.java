package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * A page of a self-media account's articles found by a search
 * (api/spider/alluser-article-list-byuid): {state, data: {meta: [..]}}.
 */
public class SearchSpiderArticleResult {
    public boolean state;
    public DataBean data;

    public static class DataBean {
        public List<SearchByesitem> meta;
    }
}
