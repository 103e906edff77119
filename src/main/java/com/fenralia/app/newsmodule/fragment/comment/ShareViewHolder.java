/*
 * The constructor finds the three text views once, and bind copies one ShareCommentItem's content,
 * nickname and newsTitle into them. itemView is exposed for the caller.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem;

/**
 * The card a comment is shared as (poster): the comment, its writer and the article's title.
 */
public class ShareViewHolder {
    public final View itemView;
    final TextView content;
    final TextView nickname;
    final TextView title;

    public ShareViewHolder(View itemView) {
        this.itemView = itemView;
        content = itemView.findViewById(R.id.shareCommentContent);
        nickname = itemView.findViewById(R.id.shareCommentUser);
        title = itemView.findViewById(R.id.shareCommentTitle);
    }

    /**
     * Can be called again for another item, reusing the same views.
     */
    public void bind(ShareCommentItem item) {
        content.setText(item.content);
        nickname.setText(item.nickname);
        title.setText(item.newsTitle);
    }
}
