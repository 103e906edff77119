/*
 * Parsed read-count answer: DataMode carries the outer fields, and DataBean holds the count as a
 * long, 0 until set.
 */
package com.fenralia.app.newsmodule.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/**
 * 阅读数: {state, data: {reads}}
 */
public class ReadCountBean extends DataMode<ReadCountBean.DataBean> {

    public static class DataBean {
        private long reads;

        public long getReads() {
            return reads;
        }

        public void setReads(long reads) {
            this.reads = reads;
        }
    }
}
