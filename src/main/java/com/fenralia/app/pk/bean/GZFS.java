/*
 * Describes the unpaged follow or fans list: a meta list of users, each with an id, profile text,
 * level, a fan count already formatted as text and a mutual-follow flag.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

import java.util.List;

/** Reply of api/member/attention: the follow list (type 1) or the fans list (type 2). */
public class GZFS extends DataMode<GZFS.DataBean> {
    public static class DataBean {
        /**
         * Null, not empty, when the reply has no meta key, so guard it before iterating.
         */
        private List<MetaBean> meta;
        public List<MetaBean> getMeta() { return meta; }
        public void setMeta(List<MetaBean> meta) { this.meta = meta; }
        public static class MetaBean {
            private long id;
            public long getId() { return id; }
            public void setId(long id) { this.id = id; }
            private String avatar;
            public String getAvatar() { return avatar; }
            public void setAvatar(String avatar) { this.avatar = avatar; }
            private String nickName;
            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
            private String intro;
            public String getIntro() { return intro; }
            public void setIntro(String intro) { this.intro = intro; }
            private int userLevel;
            public int getUserLevel() { return userLevel; }
            public void setUserLevel(int userLevel) { this.userLevel = userLevel; }
            /**
             * Held as a String, not a number, so it cannot be summed or compared numerically.
             */
            private String fansCount_format;
            public String getFansCount_format() { return fansCount_format; }
            public void setFansCount_format(String fansCount_format) { this.fansCount_format = fansCount_format; }
            /**
             * Defaults to false when the key is absent, which reads the same as a one-way follow.
             */
            private boolean isMutual;
            public boolean isMutual() { return isMutual; }
            public void setMutual(boolean isMutual) { this.isMutual = isMutual; }
        }
    }
}
