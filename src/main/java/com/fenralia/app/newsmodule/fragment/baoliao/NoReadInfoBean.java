package com.fenralia.app.newsmodule.fragment.baoliao;

/** Answer of api/praise/getPraiseOrCommentNoReadCountByAuthor: the author's unread comments and likes. */
public class NoReadInfoBean {

    public int notReadCommentCount;
    public int notReadPressCount;
}
