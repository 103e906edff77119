/*
 * Parsed answer of the collection-state request. DataMode carries the outer fields and a DataBean,
 * whose only member is the meta block; the add and cancel answers reuse this whole shape by
 * extending the class.
 */
package com.fenralia.app.newsmodule.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/**
 * 收藏状态 (collection state of one article)
 * JSON: {state, data: {meta: {id, is_collection, collection_count}}}
 */
public class CollectionStateBean extends DataMode<CollectionStateBean.DataBean> {

    /**
     * The data object; all it holds is meta, which stays null until set.
     */
    public static class DataBean {
        private MetaBean meta;

        public MetaBean getMeta() {
            return meta;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }
    }

    public static class MetaBean {
        /** collection record id (used to cancel it) */
        private int id;
        /** 1 = collected */
        private int is_collection;
        /**
         * The article's total number of collections; like the other ints, Java leaves it 0 until
         * set.
         */
        private int collection_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getCollection_count() {
            return collection_count;
        }

        public void setCollection_count(int collection_count) {
            this.collection_count = collection_count;
        }
    }
}
