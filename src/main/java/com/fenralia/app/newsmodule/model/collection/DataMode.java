package com.fenralia.app.newsmodule.model.collection;

import java.util.List;

/** The member server's answer with data: {state, message, data}. */
public class DataMode<D> extends BaseMode {
    private D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** One page of a list: the count of all records and this page's records. */
    public static class Page<R> {
        private int total;
        private List<R> pageRecords;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<R> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<R> pageRecords) {
            this.pageRecords = pageRecords;
        }
    }
}
