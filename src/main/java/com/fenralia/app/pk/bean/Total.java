/*
 * Holds an author's statistics reply: long view and favour totals plus counts of unread comments
 * and praises.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/** Reply of getStatisticsByUserId: an author's view and like totals and unread counts. */
public class Total extends DataMode<Total.DataBean> {
    public static class DataBean {
        /**
         * A primitive long, so a missing total reads as 0.
         */
        private long totleVirtualHitCount;
        public long getTotleVirtualHitCount() { return totleVirtualHitCount; }
        public void setTotleVirtualHitCount(long totleVirtualHitCount) { this.totleVirtualHitCount = totleVirtualHitCount; }
        private long totleFavorCount;
        public long getTotleFavorCount() { return totleFavorCount; }
        public void setTotleFavorCount(long totleFavorCount) { this.totleFavorCount = totleFavorCount; }
        /**
         * Integer, not int, so an absent count stays null; RedPointUtil turns a null count into 0
         * before handing it on.
         */
        private Integer notReadCommentCount;
        public Integer getNotReadCommentCount() { return notReadCommentCount; }
        public void setNotReadCommentCount(Integer notReadCommentCount) { this.notReadCommentCount = notReadCommentCount; }
        private Integer notReadPressCount;
        public Integer getNotReadPressCount() { return notReadPressCount; }
        public void setNotReadPressCount(Integer notReadPressCount) { this.notReadPressCount = notReadPressCount; }
    }
}
