/*
 * Holds a paged list of comments, each with its writer, text and time and a summary of the short
 * video it was left on. The page is DataMode.Page parameterised by PageRecordsBean, and the
 * summary reuses BePraised's TipOffSimpleDto instead of a type of its own.
 */
package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.collection.DataMode;

/** Reply of getTipOffCommentByAuthorId / getTipOffCommentListByUserId (fastjson). */
public class Comment extends DataMode<Comment.DataBean> {
    public static class DataBean extends DataMode.Page<DataBean.PageRecordsBean> {
        public static class PageRecordsBean {
            /**
             * The comment's own id; addUser below is a separate long id, so the two must not be
             * mixed.
             */
            private long id;
            public long getId() { return id; }
            public void setId(long id) { this.id = id; }
            private long addUser;
            public long getAddUser() { return addUser; }
            public void setAddUser(long addUser) { this.addUser = addUser; }
            private String nickName;
            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
            private String avatar;
            public String getAvatar() { return avatar; }
            public void setAvatar(String avatar) { this.avatar = avatar; }
            private int rank;
            public int getRank() { return rank; }
            public void setRank(int rank) { this.rank = rank; }
            private String content;
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            private String addTime;
            public String getAddTime() { return addTime; }
            public void setAddTime(String addTime) { this.addTime = addTime; }
            /**
             * Shared with BePraised, so a field added there appears here too; null when the
             * comment has no video summary.
             */
            private BePraised.TipOffSimpleDto tipOffSimpleDto;
            public BePraised.TipOffSimpleDto getTipOffSimpleDto() { return tipOffSimpleDto; }
            public void setTipOffSimpleDto(BePraised.TipOffSimpleDto tipOffSimpleDto) { this.tipOffSimpleDto = tipOffSimpleDto; }
        }
    }
}
