/*
 * Holds the categories reply: a state flag, a message and a list of tag id and name pairs under
 * data.meta. The getters return the fields as they are, null included.
 */
package com.lanmelor.model.attentionlist;

import java.util.List;

/** Reply of api/spider/number-type: the categories of self-media authors. */
public class PublicNumberType {
    public boolean state;
    public String message;
    public DataBean data;

    public boolean isState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is null when the reply has no meta, so callers check it before iterating.
         */
        public List<MetaBean> meta;

        public List<MetaBean> getMeta() {
            return meta;
        }

        public static class MetaBean {
            public String authorTagId;
            public String authorTagName;

            public String getAuthorTagId() {
                return authorTagId;
            }

            public String getAuthorTagName() {
                return authorTagName;
            }
        }
    }
}
