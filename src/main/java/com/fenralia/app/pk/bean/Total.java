package com.fenralia.app.pk.bean;

import java.util.List;

/** Reply of getStatisticsByUserId: an author's view and like totals and unread counts. */
public class Total {
    private boolean state;
    public boolean isState() { return state; }
    public void setState(boolean state) { this.state = state; }
    private DataBean data;
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private long totleVirtualHitCount;
        public long getTotleVirtualHitCount() { return totleVirtualHitCount; }
        public void setTotleVirtualHitCount(long totleVirtualHitCount) { this.totleVirtualHitCount = totleVirtualHitCount; }
        private long totleFavorCount;
        public long getTotleFavorCount() { return totleFavorCount; }
        public void setTotleFavorCount(long totleFavorCount) { this.totleFavorCount = totleFavorCount; }
        private Integer notReadCommentCount;
        public Integer getNotReadCommentCount() { return notReadCommentCount; }
        public void setNotReadCommentCount(Integer notReadCommentCount) { this.notReadCommentCount = notReadCommentCount; }
        private Integer notReadPressCount;
        public Integer getNotReadPressCount() { return notReadPressCount; }
        public void setNotReadPressCount(Integer notReadPressCount) { this.notReadPressCount = notReadPressCount; }
    }
}
