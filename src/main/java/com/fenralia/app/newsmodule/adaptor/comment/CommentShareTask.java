package com.fenralia.app.newsmodule.adaptor.comment;

import android.app.Activity;
import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;

/**
 * Shares a comment as soon as it is made: as a poster, the card (holder) shows the comment;
 * either way the share panel opens with the comment as the text and the article's link.
 */
public class CommentShareTask {

    public CommentShareTask(Context context, ShareViewHolder holder, ShareCommentItem item, boolean poster) {
        if (poster && holder != null) {
            holder.bind(item);
        }
        ArticleItem articleItem = new ArticleItem();
        articleItem.setTitle(item.nickname + "：" + item.content);
        articleItem.setSummary(item.newsTitle);
        articleItem.setLogo(item.avatar);
        articleItem.setUrl(item.shareUrl);
        Activity activity = ViewUtils.searchTintContextHostActivity(context);
        ShareGridPopUtils.show(activity, articleItem, new CatalogItem(), false, false, activity);
    }
}
