package com.fenralia.app.newsmodule.bean;

/**
 * 阅读数: {state, data: {reads}}
 */
public class ReadCountBean {

    private boolean state;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
