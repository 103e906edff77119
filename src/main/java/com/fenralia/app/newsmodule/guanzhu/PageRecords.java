/*
 * One suggested account from GuanZhuModel's pageRecords list: its user id, nickname, picture and a
 * flag for whether the user already follows it.
 */
package com.fenralia.app.newsmodule.guanzhu;

/**
 * One account suggested to follow: its user id, nickname, picture and whether the user follows it.
 */
public class PageRecords {

    private String userId;
    private String userNickName;
    private String userImage;
    /**
     * True when the current user already follows this account.
     */
    private boolean attention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * The getter is named getAttention rather than isAttention, so callers and any parser that
     * matches by getter name must use that name.
     */
    public boolean getAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
