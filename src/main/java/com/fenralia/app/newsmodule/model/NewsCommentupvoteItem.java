package com.fenralia.app.newsmodule.model;

/**
 * A like given to a comment (read with fastjson): the comment, who liked it and when.
 */
public class NewsCommentupvoteItem {
    public String id;
    public String commentid;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    public String addtime;
}
