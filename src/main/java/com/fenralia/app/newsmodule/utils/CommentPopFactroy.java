package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.adaptor.comment.PressCommentShowDialog;

/**
 * Makes the long-press menu of a comment (copy, reply, share, share as poster, delete, praise).
 */
public class CommentPopFactroy {

    public interface OnSelectListener {
        void onReply();

        void onPraise();

        void onShare();

        void onSharePoster();

        void onCopy();

        void onDelete();
    }

    /** The menu for one comment; delete is offered only on the user's own comment. */
    public static PressCommentShowDialog create(Context context, boolean ownComment, OnSelectListener listener) {
        PressCommentShowDialog dialog = new PressCommentShowDialog(context);
        dialog.setSelectListen(listener);
        dialog.setDeleteVisible(ownComment);
        return dialog;
    }
}
