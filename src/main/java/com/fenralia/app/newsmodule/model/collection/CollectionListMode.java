/*
 * Models one page of a member's collections. It has BaseMode's state and message, a data object
 * holding the meta list of CollectionMeta items, and a separate paging object.
 */
package com.fenralia.app.newsmodule.model.collection;

import java.util.List;

/** A page of a member's collections: {state, data: {meta: [..]}, paging: {page, lastPage}}. */
public class CollectionListMode extends BaseMode {
    private Data data;
    /**
     * The paging sits beside data, not inside it, so it is read from the top level of the answer.
     */
    private Paging paging;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public static class Data {
        /**
         * Stays null when the answer has no meta list.
         */
        private List<CollectionMeta> meta;

        public List<CollectionMeta> getMeta() {
            return meta;
        }

        public void setMeta(List<CollectionMeta> meta) {
            this.meta = meta;
        }
    }

    public static class Paging {
        /**
         * The current page number. Compared with lastPage, it tells whether another page exists:
         * page 2 of lastPage 3 means one more page.
         */
        private int page;
        private int lastPage;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }
    }
}
