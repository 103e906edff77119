package com.fenralia.app.newsmodule.adaptor.comment;

import com.fenralia.app.newsmodule.model.ReplyCommentItem;

/**
 * What is shared of a comment: who wrote what, under which article, and the article's link.
 */
public class ShareCommentItem {
    public String nickname;
    public String avatar;
    public String content;
    public String newsTitle;
    public String shareUrl;

    public static ShareCommentItem create(ReplyCommentItem comment, String newsTitle, String shareUrl) {
        ShareCommentItem item = new ShareCommentItem();
        item.nickname = comment.getNickName();
        item.avatar = comment.getAvatar();
        item.content = comment.getContent();
        item.newsTitle = newsTitle;
        item.shareUrl = shareUrl;
        return item;
    }
}
