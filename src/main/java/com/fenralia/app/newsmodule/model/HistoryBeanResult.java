package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * 浏览历史列表: {state, data: {meta: [entry]}}
 */
public class HistoryBeanResult {
    public boolean state;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<MetaBean> meta;

        public List<MetaBean> getMeta() {
            return meta;
        }

        public void setMeta(List<MetaBean> meta) {
            this.meta = meta;
        }
    }

    public static class MetaBean {
        public String id;
        public String source_id;
        public String type;
        public String title;
        public String summary;
        public String url;
        public String logo;
        /** day the entry belongs to, the section header of the list */
        public String dateTypeString;
        /** list state: edit mode / chosen for deletion */
        public transient boolean isEdit;
        public transient boolean isSelect;
    }
}
