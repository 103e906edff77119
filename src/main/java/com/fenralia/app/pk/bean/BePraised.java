/*
 * Describes the paged list of people who praised an author's short videos, as a DataMode envelope
 * whose data is a DataMode.Page of praise records. Each record pairs the praising user with a
 * short summary of the video they praised, and Comment reads that same summary type. Every value
 * is a private field with a getter/setter pair, and a key missing from the reply leaves null in
 * objects and strings and 0 in numbers.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/** Reply of getTipOffPraiseListByAuthor: who praised the author's short videos. */
public class BePraised extends DataMode<BePraised.DataBean> {
    /**
     * The page is parameterised by PageRecordsBean, so each page entry is read into one praise
     * record.
     */
    public static class DataBean extends DataMode.Page<DataBean.PageRecordsBean> {
        public static class PageRecordsBean {
            private String userId;
            public String getUserId() { return userId; }
            public void setUserId(String userId) { this.userId = userId; }
            private String userLogo;
            public String getUserLogo() { return userLogo; }
            public void setUserLogo(String userLogo) { this.userLogo = userLogo; }
            private String userNickName;
            public String getUserNickName() { return userNickName; }
            public void setUserNickName(String userNickName) { this.userNickName = userNickName; }
            /**
             * An int, so a missing rank reads as 0 and cannot be told apart from a real 0.
             */
            private int rank;
            public int getRank() { return rank; }
            public void setRank(int rank) { this.rank = rank; }
            private String addTime;
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            /**
             * Null when the reply carries no video summary, so check it before reading the title
             * or poster.
             */
            private TipOffSimpleDto tipOffSimpleDto;
            public TipOffSimpleDto getTipOffSimpleDto() { return tipOffSimpleDto; }
            public void setTipOffSimpleDto(TipOffSimpleDto tipOffSimpleDto) { this.tipOffSimpleDto = tipOffSimpleDto; }
        }
    }
    /**
     * Nested in BePraised, not in the record, and Comment's records refer to it as
     * BePraised.TipOffSimpleDto, so a change here changes both replies.
     */
    public static class TipOffSimpleDto {
        private long id;
        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        private String title;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        private String poster;
        public String getPoster() { return poster; }
        public void setPoster(String poster) { this.poster = poster; }
        private String avatar;
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        private int rank;
        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }
        private int userLevel;
        public int getUserLevel() { return userLevel; }
        public void setUserLevel(int userLevel) { this.userLevel = userLevel; }
        private String intro;
        public String getIntro() { return intro; }
        public void setIntro(String intro) { this.intro = intro; }
        private String addTime;
        public String getAddTime() { return addTime; }
        public void setAddTime(String addTime) { this.addTime = addTime; }
    }
}
