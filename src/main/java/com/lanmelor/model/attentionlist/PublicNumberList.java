/*
 * Holds the reply: a state flag, the rows as raw fastjson objects and the paging numbers, with
 * getters that return the fields as they are.
 */
package com.lanmelor.model.attentionlist;

import java.util.List;

/** Reply of api/spider/attention-number: the self-media authors the member follows, paged. */
public class PublicNumberList {
    public boolean state;
    public DataBean data;

    public boolean isState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Rows stay untyped, so readers look each field up by its key.
         */
        public List<com.alibaba.fastjson.JSONObject> meta;
        public Paging paging;

        public Paging getPaging() {
            return paging;
        }
    }

    public static class Paging {
        public int total;
        public int currentPage;
        public int lastPage;

        public int getTotal() {
            return total;
        }
    }
}
