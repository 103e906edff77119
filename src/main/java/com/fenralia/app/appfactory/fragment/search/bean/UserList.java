package com.fenralia.app.appfactory.fragment.search.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by a search (Gson target): state, and data.meta, one entry per user.
 */
public class UserList {
    private boolean state;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MetaBean> meta = new ArrayList<>();

        public List<MetaBean> getMeta() {
            return meta;
        }

        public static class MetaBean {
            private String id;
            private String nickName;
            private String avatar;
            private int userLevel;
            private String intro;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
