/*
 * Carries the member background-image reply: the DataMode envelope around a description and a meta
 * object whose one value is the image URL.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/** Reply of api/member/background-img. */
public class BgImg extends DataMode<BgImg.DataBean> {
    public static class DataBean {
        private String description;
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        /**
         * Null when the reply has no meta object, so check it before calling getBackgroundUrl.
         */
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
