/*
 * Comment-list fragment with a fixed layout that answers its comment request using a receiver
 * handed to it beforehand.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;

public class Comment extends XCommentFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_comment_x_component;
    }

    public CommentListDataReceiver dataReciver;

    /**
     * Reports success only when both the preset receiver and the callback exist; with no receiver
     * it reports fault(null), and with no callback nothing is reported.
     */
    @Override
    public void getNewsComment() {
        if (dataReciver != null && getCommentListCallBack() != null) {
            getCommentListCallBack().success(dataReciver);
        } else {
            if (getCommentListCallBack() != null) {
                getCommentListCallBack().fault(null);
            }
        }
    }
}
