package com.fenralia.app.pk.bean;

import java.util.List;

/** Reply of api/member/background-img. */
public class BgImg {
    private boolean state;
    public boolean isState() { return state; }
    public void setState(boolean state) { this.state = state; }
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String description;
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        private MetaBean meta;
        public MetaBean getMeta() { return meta; }
        public void setMeta(MetaBean meta) { this.meta = meta; }
        public static class MetaBean {
            private String backgroundUrl;
            public String getBackgroundUrl() { return backgroundUrl; }
            public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
        }
    }
}
