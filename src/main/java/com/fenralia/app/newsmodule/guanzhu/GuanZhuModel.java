/*
 * Holds a parsed answer listing accounts the user could follow: a success flag, and a data object
 * whose pageRecords list holds one PageRecords per account.
 */
package com.fenralia.app.newsmodule.guanzhu;

import java.util.List;

/**
 * Answer of "guess you like" (accounts to follow): {success, data: {pageRecords: [..]}}.
 */
public class GuanZhuModel {

    private boolean success;
    /**
     * Stays null if the answer carries no data, so callers must check it before they call
     * getPageRecords.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each entry is one suggested account.
         */
        private List<PageRecords> pageRecords;

        public List<PageRecords> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<PageRecords> pageRecords) {
            this.pageRecords = pageRecords;
        }
    }
}
