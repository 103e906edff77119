package com.fenralia.app.newsmodule.model;

/**
 * A user who commented (read with fastjson): id, nickname and picture.
 */
public class CommentUser {
    public String uid;
    public String nickname;
    public String avatar;
}
