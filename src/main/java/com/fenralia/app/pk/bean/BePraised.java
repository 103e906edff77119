package com.fenralia.app.pk.bean;

import java.util.List;

/** Reply of getTipOffPraiseListByAuthor: who praised the author's short videos. */
public class BePraised {
    private boolean state;
    public boolean isState() { return state; }
    public void setState(boolean state) { this.state = state; }
    private String message;
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private int total;
        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        private List<PageRecordsBean> pageRecords;
        public List<PageRecordsBean> getPageRecords() { return pageRecords; }
        public void setPageRecords(List<PageRecordsBean> pageRecords) { this.pageRecords = pageRecords; }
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
            private int rank;
            public int getRank() { return rank; }
            public void setRank(int rank) { this.rank = rank; }
            private String addTime;
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            private TipOffSimpleDto tipOffSimpleDto;
            public TipOffSimpleDto getTipOffSimpleDto() { return tipOffSimpleDto; }
            public void setTipOffSimpleDto(TipOffSimpleDto tipOffSimpleDto) { this.tipOffSimpleDto = tipOffSimpleDto; }
        }
    }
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
