package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.PressCommentShowDialog;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * A row of a comment list (a comment or a reply): a tap opens the comment's menu (copy, reply,
 * share, delete), and performPraiseRule likes or unlikes the comment on the server.
 */
public abstract class BaseCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface CommentReplyListener {
        void onCommentReply(Object comment);
    }

    /** Comments of a spider (outside) article: no likes. */
    public boolean isSpider;
    /** Comments of a micro live: no area, no avatar. */
    public boolean microLive;
    /** The component style of the list (1011 and 1012 are the compact ones). */
    public int componentWidget;
    public CommentReplyListener commentReplyListener;
    public UpvoteCommentDataInvoker commentInvoker;
    private boolean praising;

    public BaseCommentHolder(View itemView) {
        super(itemView);
    }

    public abstract String getUid();

    public abstract String getCommentContent();

    public abstract String getCommentUserName();

    public abstract String getCommentUserAvatar();

    public abstract String getCommentPublishDate();

    public abstract String getCommentId();

    /** The type the server gives comments (3) and replies (4) for likes. */
    public abstract int getCommentType();

    public abstract boolean isSupport();

    public abstract TextView getContentTextView();

    /** The like request came back: true liked, false unliked. */
    public abstract void onPraiseResult(Boolean isPraise);

    public abstract void onShowCommentDialog();

    public abstract void onReply();

    public abstract void onDelete();

    protected Context getContext() {
        return itemView.getContext();
    }

    public void intoLogin() {
        ToastUtil.show(getContext(), R.string.please_login);
        LoginUtils.invokeLogin(getContext());
    }

    /** Shows the area a comment was written in, or hides the view when there is none. */
    public void setAreaGrade(String area, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(area)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(area);
        }
    }

    /** Like the comment, or unlike one already liked; signed-in users only. */
    public void performPraiseRule() {
        final Context context = getContext();
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (!userInfo.isLogin()) {
            intoLogin();
            return;
        }
        if (praising) {
            return;
        }
        praising = true;
        final boolean praise = !isSupport();
        LoadNetworkBack<BaseMessageReceiver> back = new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver result) {
                praising = false;
                if (result != null && result.state) {
                    onPraiseResult(praise);
                } else {
                    showFailure(result == null ? null : result.message);
                }
            }

            @Override
            public void Failure(Object error) {
                praising = false;
                showFailure(null);
            }

            @Override
            public void otherData(String data) {
                praising = false;
                showFailure(null);
            }
        };
        if (praise) {
            DataInvokeUtil.commentSupport(getCommentId(), userInfo.getUserid(), getCommentType(), back, new BaseMessageReceiver());
        } else {
            DataInvokeUtil.commentCancelSupport(getCommentId(), userInfo.getUserid(), getCommentType(), back, new BaseMessageReceiver());
        }
    }

    private void showFailure(String message) {
        ToastUtil.show(getContext(), TextUtils.isEmpty(message) ? getContext().getString(R.string.article_operation_failed) : message);
    }

    @Override
    public void onClick(View v) {
        showMenu();
    }

    /** The comment's menu; delete only on the signed-in user's own comment. */
    public PressCommentShowDialog showMenu() {
        final Context context = getContext();
        UserInfo userInfo = UserInfo.getUserInfo(context);
        boolean own = userInfo.isLogin() && !TextUtils.isEmpty(getUid()) && getUid().equals(userInfo.getUserid());
        PressCommentShowDialog dialog = CommentPopFactroy.create(context, own, new CommentPopFactroy.OnSelectListener() {
            @Override
            public void onReply() {
                BaseCommentHolder.this.onReply();
            }

            @Override
            public void onPraise() {
                performPraiseRule();
            }

            @Override
            public void onShare() {
                onShowCommentDialog();
            }

            @Override
            public void onSharePoster() {
                onShowCommentDialog();
            }

            @Override
            public void onCopy() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", getCommentContent()));
                ToastUtil.show(context, R.string.copycommenttips);
            }

            @Override
            public void onDelete() {
                BaseCommentHolder.this.onDelete();
            }
        });
        dialog.setShareVisible(false);
        dialog.show();
        return dialog;
    }
}
