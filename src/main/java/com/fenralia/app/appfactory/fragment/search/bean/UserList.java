/*
 * Response model for a user search. It inherits state and data from DataMode, with data typed as
 * DataBean. DataBean holds the meta list, and each MetaBean is one user with only getters, so its
 * fields are filled by the deserializer.
 */
package com.fenralia.app.appfactory.fragment.search.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by a search (Gson target): state, and data.meta, one entry per user.
 */
public class UserList extends DataMode<UserList.DataBean> {
    public static class DataBean {
        /**
         * Starts as an empty list, so a DataBean built by its constructor has no users rather than
         * a null list.
         */
        private List<MetaBean> meta = new ArrayList<>();

        public List<MetaBean> getMeta() {
            return meta;
        }

        public static class MetaBean {
            private String id;
            private String nickName;
            private String avatar;
            /**
             * A primitive int, so a level absent from the answer reads as 0, not null.
             */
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
