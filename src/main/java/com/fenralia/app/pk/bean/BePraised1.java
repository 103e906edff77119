/*
 * Holds the unpaged list of users who liked one short video, inside the DataMode envelope. Unlike
 * BePraised, its records use snake_case keys and carry no video summary.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

import java.util.List;

/** Reply of support-user (type 5): users who liked one short video. */
public class BePraised1 extends DataMode<BePraised1.DataBean> {
    public static class DataBean {
        private List<MetaBean> meta;
        public List<MetaBean> getMeta() { return meta; }
        public void setMeta(List<MetaBean> meta) { this.meta = meta; }
        public static class MetaBean {
            /**
             * These snake_case field names are the keys the records are read by, so renaming them
             * leaves the values null.
             */
            private String user_id;
            public String getUser_id() { return user_id; }
            public void setUser_id(String user_id) { this.user_id = user_id; }
            private String user_logo;
            public String getUser_logo() { return user_logo; }
            public void setUser_logo(String user_logo) { this.user_logo = user_logo; }
            private String user_nick_name;
            public String getUser_nick_name() { return user_nick_name; }
            public void setUser_nick_name(String user_nick_name) { this.user_nick_name = user_nick_name; }
            /**
             * The only camelCase key in these records, and an int, so a missing level reads as 0.
             */
            private int userLevel;
            public int getUserLevel() { return userLevel; }
            public void setUserLevel(int userLevel) { this.userLevel = userLevel; }
            private String add_time;
            public String getAdd_time() { return add_time; }
            public void setAdd_time(String add_time) { this.add_time = add_time; }
        }
    }
}
