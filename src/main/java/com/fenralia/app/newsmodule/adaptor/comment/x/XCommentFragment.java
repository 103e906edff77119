/*
 * Loads an article's comments page by page through CommentListDataInvoker and shows them in an
 * XCommentAdapter list. refresh reloads page 1, and a scroll past the end asks for the next page.
 * Both go through getNewsComment, whose shared callback sets hasMore, replaces or appends the
 * rows, and shows the empty text when needed. page, hasMore and loading are the state kept between
 * these calls. Writing a comment, deleting one and sending a reply each end in refresh when they
 * succeed.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.newsmodule.utils.ReplyCommentInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.user.model.UserInfo;

/**
 * The comments of one article (argument "data"), newest pages loaded as the list is scrolled to
 * its end, with a box to write one and, from a comment's menu, reply, like, copy and delete.
 * Arguments: "type" (1 article, 5 reader tip), "HIDE_COMMENT_ICO" (no pencil in the write bar),
 * "yong" (shown inside a bottom sheet).
 */
public class XCommentFragment extends Fragment implements BaseCommentHolder.CommentReplyListener {

    protected ArticleItem articleItem;
    protected int type = 1;
    protected int page = 1;
    /**
     * Set from each successful page; while it is false, scrolling to the end loads nothing more.
     */
    protected boolean hasMore;
    /**
     * True from the start of a request until its callback runs, so the scroll listener cannot
     * start a second load in the meantime.
     */
    protected boolean loading;
    protected RecyclerView commentRecycler;
    protected TextView commentEmpty;
    protected XCommentAdapter adapter;
    protected CommentPopupWindow commentPopupWindow;
    private CommentListDataInvoker listInvoker;
    private UpvoteCommentDataInvoker deleteInvoker;
    private ReplyCommentInvoker replyInvoker;
    private DataInvokeCallBack<CommentListDataReceiver> commentListCallBack;

    public int getLayoutResID() {
        return R.layout.article_fragment_comment_x;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle: the article is null and the type is 1, so the
        // first load reports a fault and shows the empty text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        articleItem = args.getParcelable("data");
        type = args.getInt("type", 1);
        commentRecycler = view.findViewById(R.id.commentRecycler);
        commentEmpty = view.findViewById(R.id.commentEmpty);
        adapter = new XCommentAdapter();
        adapter.replyListener = this;
        // The adapter hands this invoker to every holder it creates, so a delete from any row
        // reports here. Success reloads from page 1, and a failed state gets the same toast as a
        // network fault.
        deleteInvoker = new UpvoteCommentDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver result) {
                if (result.state) {
                    ToastUtil.show(getContext(), R.string.article_comment_deleted);
                    refresh();
                } else {
                    fault(result);
                }
            }

            @Override
            public void fault(Object error) {
                ToastUtil.show(getContext(), R.string.article_operation_failed);
            }
        });
        adapter.commentInvoker = deleteInvoker;
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        commentRecycler.setAdapter(adapter);
        commentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads only on a downward scroll that has reached the bottom, when the last page
                // said more exists and no request is running. page is raised first, so
                // getNewsComment asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    page++;
                    loading = true;
                    getNewsComment();
                }
            }
        });
        commentPopupWindow = new CommentPopupWindow(getContext());
        commentPopupWindow.type = type;
        commentPopupWindow.setOnCommentListener(new CommentPopupWindow.OnCommentListener() {
            @Override
            public void onComment(String content, String beReplayUserName, String beReplayUserId) {
                // Only reloads the list; the typed content and the replied-to user are not used
                // here.
                refresh();
            }
        });
        View write = view.findViewById(R.id.commentWrite);
        if (write != null) {
            View pencil = view.findViewById(R.id.commentWriteIco);
            // The pencil is hidden only when the write bar exists and HIDE_COMMENT_ICO is true.
            if (pencil != null && args.getBoolean("HIDE_COMMENT_ICO", false)) {
                pencil.setVisibility(View.GONE);
            }
            write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentPopupWindow.articleItem = articleItem;
                    commentPopupWindow.show(v);
                }
            });
        }
        // Handles the answer to sendReply: success shows a toast and reloads page 1, and a null or
        // failed result gets the fault toast.
        replyInvoker = new ReplyCommentInvoker(new DataInvokeCallBack<ReplyListHelper>() {
            @Override
            public void success(ReplyListHelper result) {
                if (result != null && result.state) {
                    ToastUtil.show(getContext(), R.string.article_comment_ok);
                    refresh();
                } else {
                    fault(result);
                }
            }

            @Override
            public void fault(Object error) {
                ToastUtil.show(getContext(), R.string.article_comment_fail);
            }
        });
        refresh();
    }

    /** Loads the first page again. */
    public void refresh() {
        // loading is set so that a scroll during the reload does not start a page 2 request beside
        // it.
        page = 1;
        loading = true;
        getNewsComment();
    }

    /** Asks the server for the current page of comments; the answer goes to getCommentListCallBack(). */
    public void getNewsComment() {
        // Without an article there is nothing to ask for. The fault path is used so that loading
        // clears and the empty text shows.
        if (articleItem == null) {
            getCommentListCallBack().fault(null);
            return;
        }
        // Made lazily, so a new one is built after onDestroyView has cleared it.
        if (listInvoker == null) {
            listInvoker = new CommentListDataInvoker(getCommentListCallBack());
        }
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        // Guests send an empty user id.
        listInvoker.getCommentList(type, String.valueOf(articleItem.getId()), page, userInfo.isLogin() ? userInfo.getUserid() : "");
    }

    public DataInvokeCallBack<CommentListDataReceiver> getCommentListCallBack() {
        // One callback instance is kept and shared by the invoker and by the no-article path.
        if (commentListCallBack == null) {
            commentListCallBack = new DataInvokeCallBack<CommentListDataReceiver>() {
                @Override
                public void success(CommentListDataReceiver result) {
                    loading = false;
                    if (result == null || !result.state) {
                        fault(result);
                        return;
                    }
                    // Either flag is enough: page 2 of 5, for example, gives true even when more
                    // is false.
                    hasMore = result.more || result.page < result.pages;
                    // Pages after the first are appended, and page 1 replaces the whole list.
                    adapter.setComments(result.commentList, page > 1);
                    showEmpty(adapter.getItemCount() == 0);
                }

                @Override
                public void fault(Object error) {
                    loading = false;
                    // A failed next page rolls page back, so the next scroll asks for the same
                    // page again; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    // The null check covers a call made before the adapter exists.
                    showEmpty(adapter == null || adapter.getItemCount() == 0);
                }
            };
        }
        return commentListCallBack;
    }

    protected void showEmpty(boolean empty) {
        if (commentEmpty != null) {
            commentEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /** Reply to a comment or a reply, written in a small dialog. */
    @Override
    public void onCommentReply(final Object comment) {
        final UserInfo userInfo = UserInfo.getUserInfo(getContext());
        // Guests are sent to login instead of seeing the dialog.
        if (!userInfo.isLogin()) {
            com.fenralia.app.newsmodule.utils.LoginUtils.invokeLogin(getContext());
            return;
        }
        final android.widget.EditText input = new android.widget.EditText(getContext());
        new android.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.reply)
                .setView(input)
                .setPositiveButton(R.string.article_send, (d, w) -> {
                    String content = input.getText().toString().trim();
                    // Blank or whitespace-only text is refused with a toast, and the dialog closes
                    // without sending anything.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(getContext(), R.string.article_comment_empty);
                        return;
                    }
                    sendReply(userInfo, comment, content);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void sendReply(UserInfo userInfo, Object comment, String content) {
        String commentId;
        String replyAvatar;
        String replyNickname;
        String replyUid;
        // A reply to a reply is filed under its parent comment's id, with the replied-to name,
        // avatar and uid of the reply's author. A reply to a comment uses that comment's own id
        // and author.
        if (comment instanceof ReplyCommentItem) {
            ReplyCommentItem reply = (ReplyCommentItem) comment;
            commentId = String.valueOf(reply.getParentCid());
            replyAvatar = reply.getAvatar();
            replyNickname = reply.getNickName();
            replyUid = reply.getUid();
        } else {
            NewsCommentItem item = (NewsCommentItem) comment;
            commentId = String.valueOf(item.getCommentid());
            replyAvatar = item.getAvatar();
            replyNickname = item.getNickname();
            replyUid = item.getUid();
        }
        // submitReplayComment hands its arguments on to DataInvokeUtil.submitReplayComment in this
        // order: type, avatar, comment_id, content, nickname, rela_id, reply_avatar,
        // reply_nickname, reply_uid, uid, anonymous_flag.
        replyInvoker.submitReplayComment(getContext(), type, userInfo.getAvatar(), commentId, content,
                userInfo.getNickname(), String.valueOf(articleItem.getId()), replyAvatar, replyNickname, replyUid,
                userInfo.getUserid(), "0");
    }

    @Override
    public void onDestroyView() {
        // Each invoker and the popup are released when the view goes away. listInvoker is nulled
        // so that getNewsComment makes a new one if the view is created again; the others are
        // rebuilt in onViewCreated.
        if (listInvoker != null) listInvoker.destory();
        if (deleteInvoker != null) deleteInvoker.destory();
        if (replyInvoker != null) replyInvoker.destory();
        if (commentPopupWindow != null) commentPopupWindow.destory();
        listInvoker = null;
        super.onDestroyView();
    }
}
