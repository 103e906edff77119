/*
 * Collects a comment in a bottom popup, checks that it is not empty and that the user may post,
 * then hands it to a CommentPublishInvoker that reports back through success or fault on this same
 * object. The sending field links the two halves: send stores the text there and disables the send
 * button, and both callbacks clear it and enable the button again, so one post runs at a time. On
 * success the box is emptied, a toast is shown, the window is dismissed and the OnCommentListener
 * gets the posted text. articleItem must be set before send, or tapping send does nothing.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.CommentPublishInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

/**
 * The comment box at the bottom of an article: the user writes, taps send, and the comment goes to
 * the server (POST api/comment) for articleItem. A guest may comment only where the server allows
 * guests (touristSupport == 1); otherwise the sign-in screen opens.
 */
public class CommentPopupWindow extends PopupWindow implements DataInvokeCallBack<BaseMessageReceiver> {

    public interface OnCommentListener {
        void onComment(String content, String beReplayUserName, String beReplayUserId);
    }

    public View mView;
    public ArticleItem articleItem;
    /** What is commented on: 1 article, 2 video, 5 reader tip. */
    public int type = 1;

    private final Context mContext;
    private final EditText editText;
    private final TextView sendButton;
    private CommentPublishInvoker publishInvoker;
    private OnCommentListener onCommentListener;
    /**
     * Non-null only while a post is in flight; it holds the trimmed text so success can hand it to
     * the listener after the field is cleared.
     */
    private String sending;

    public CommentPopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.article_comment_popup, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, lets taps outside close the window
        // together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        // Resizes the window when the keyboard opens so the box stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText = mView.findViewById(R.id.commentEdit);
        sendButton = mView.findViewById(R.id.writeComment);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mView.findViewById(R.id.cancelComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The invoker gets this window as its DataInvokeCallBack, so results arrive in success and
        // fault below.
        publishInvoker = new CommentPublishInvoker(this);
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.onCommentListener = listener;
    }

    public void show(View parent) {
        if (parent == null) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        editText.requestFocus();
    }

    void send() {
        // A second tap while a post is in flight, or a window without an article, is ignored with
        // no message.
        if (sending != null || articleItem == null) {
            return;
        }
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, R.string.article_comment_empty);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        if (!userInfo.isLogin() && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).touristSupport != 1) {
            ToastUtil.show(mContext, R.string.please_login);
            LoginUtils.invokeLogin(mContext);
            return;
        }
        // Marked before the request starts, so a tap that comes before the callback meets the
        // guard above.
        sending = content;
        sendButton.setEnabled(false);
        // publishComment hands its arguments on to submitComment in this order: type, avatar,
        // nickname, item, uid, content, anonymous flag.
        publishInvoker.publishComment(type, userInfo.getAvatar(), userInfo.getNickname(), articleItem,
                userInfo.isLogin() ? userInfo.getUserid() : "", content, 0, mContext);
    }

    @Override
    public void success(BaseMessageReceiver result) {
        String content = sending;
        sending = null;
        sendButton.setEnabled(true);
        // A null answer or state false goes to fault with the answer itself, so a server message
        // in it is still shown.
        if (result == null || !result.state) {
            fault(result);
            return;
        }
        editText.setText("");
        ToastUtil.show(mContext, TextUtils.isEmpty(result.message) ? mContext.getString(R.string.article_comment_ok) : result.message);
        dismiss();
        if (onCommentListener != null) {
            // Both reply fields are null because this box posts only top-level comments.
            onCommentListener.onComment(content, null, null);
        }
    }

    @Override
    public void fault(Object error) {
        sending = null;
        sendButton.setEnabled(true);
        String message = null;
        if (error instanceof BaseMessageReceiver) {
            message = ((BaseMessageReceiver) error).message;
        }
        // Falls back to the generic failure text when the error carries no message, as with any
        // error that is not a BaseMessageReceiver.
        ToastUtil.show(mContext, TextUtils.isEmpty(message) ? mContext.getString(R.string.article_comment_fail) : message);
    }

    /**
     * Closes the window if it is open and releases the invoker; after this publishInvoker is null.
     */
    public void destory() {
        if (isShowing()) {
            dismiss();
        }
        if (publishInvoker != null) {
            publishInvoker.destory();
            publishInvoker = null;
        }
    }
}
