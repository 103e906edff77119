/*
 * Holds one answer of the comment request: a state flag and a list of comment rows. Each row has
 * an id, a nickname, the text and an avatar address, all strings read and written through plain
 * getters and setters.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import java.util.List;

/**
 * A page of a live room's comments (answer of api/comment/{id}).
 */
public class Data {

    private boolean state;

    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment row; its id is kept as a string, not a number.
     */
    public static class DataBean {
        private String commentid;
        private String nickname;
        private String content;
        private String avatar;

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
