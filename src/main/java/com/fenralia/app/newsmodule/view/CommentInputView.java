/*
 * Inflates its own layout and sends the typed comment when the send button is pressed. send checks
 * the text and the sign-in state, locks the box, and publishes through CommentPublishInvoker, with
 * this view as its callback. success and fault unlock the box, show a toast and tell
 * commentListener. The host page must set articleItem before a send does anything, and should call
 * destory when it is done; after that, sends are ignored.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * The comment box placed in a detail page's layout (id commentInputView): the page shows it, the
 * user writes and sends, and the comment goes to the server for articleItem; commentListener hears
 * the outcome. The page wires cancelComment itself (it hides the box).
 */
public class CommentInputView extends FrameLayout implements DataInvokeCallBack<BaseMessageReceiver> {

    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    /**
     * Optional; each callback checks it for null first.
     */
    public SubmitCommentListener commentListener;
    public ArticleItem articleItem;
    /** What is commented on: 1 article, 2 video, 5 reader tip. */
    public int type = 1;
    public View cancelComment;

    private final EditText editText;
    private final TextView sendButton;
    private CommentPublishInvoker publishInvoker;
    /**
     * True from publishing until success or fault, which blocks a second send of the same comment.
     */
    private boolean sending;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.article_comment_popup, this, true);
        editText = findViewById(R.id.commentEdit);
        sendButton = findViewById(R.id.writeComment);
        cancelComment = findViewById(R.id.cancelComment);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        publishInvoker = new CommentPublishInvoker(this);
    }

    void send() {
        // articleItem is not set, or destory has already run.
        if (sending || articleItem == null || publishInvoker == null) {
            return;
        }
        // Trimming makes text of only spaces count as empty.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), R.string.article_comment_empty);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        // A guest may send only when the server config's touristSupport is 1; otherwise the
        // sign-in screen opens and nothing is sent.
        if (!userInfo.isLogin() && AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).touristSupport != 1) {
            ToastUtil.show(getContext(), R.string.please_login);
            LoginUtils.invokeLogin(getContext());
            return;
        }
        sending = true;
        sendButton.setEnabled(false);
        // A guest sends an empty user id.
        publishInvoker.publishComment(type, userInfo.getAvatar(), userInfo.getNickname(), articleItem,
                userInfo.isLogin() ? userInfo.getUserid() : "", content, 0, getContext());
    }

    /** Clears the text and puts the keyboard away. */
    public void hide() {
        // The box itself is not hidden; the page does that.
        editText.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void success(BaseMessageReceiver result) {
        sending = false;
        sendButton.setEnabled(true);
        // A refusal from the server goes through fault, so it gets the same unlock, fail toast and
        // listener call, with the server's message if there is one.
        if (result == null || !result.state) {
            fault(result);
            return;
        }
        // The server's message is shown when present, otherwise the default success text.
        ToastUtil.show(getContext(), TextUtils.isEmpty(result.message) ? getContext().getString(R.string.article_comment_ok) : result.message);
        if (commentListener != null) {
            commentListener.success();
        }
    }

    @Override
    public void fault(Object error) {
        sending = false;
        sendButton.setEnabled(true);
        // Any error that is not a BaseMessageReceiver, including null, shows the default fail
        // text.
        String message = error instanceof BaseMessageReceiver ? ((BaseMessageReceiver) error).message : null;
        ToastUtil.show(getContext(), TextUtils.isEmpty(message) ? getContext().getString(R.string.article_comment_fail) : message);
        if (commentListener != null) {
            commentListener.failed();
        }
    }

    /**
     * After this, send returns at once; a reply still on its way no longer reaches this view
     * through the invoker.
     */
    public void destory() {
        if (publishInvoker != null) {
            publishInvoker.destory();
            publishInvoker = null;
        }
    }
}
