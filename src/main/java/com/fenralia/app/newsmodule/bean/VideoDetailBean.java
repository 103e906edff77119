/*
 * Parsed play-address answer with its own fields and no base class: a success flag plus a list of
 * DataBean, each holding one url string.
 */
package com.fenralia.app.newsmodule.bean;

import java.util.List;

/**
 * 视频播放地址: {success, data: [{url}]}
 */
public class VideoDetailBean {

    private boolean success;
    /**
     * Null until set, and a set list can be empty, so check both before reading the first url.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
