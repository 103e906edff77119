/*
 * Binds one top-level comment to its row and supplies that comment's data to BaseCommentHolder's
 * menu, like and delete logic. setData must run before any getter, since each getter reads the
 * bound item. A tap on the like icon goes through performPraiseRule. The server's answer comes
 * back in onPraiseResult, which updates the liked flag and the count, and redraws the icon if the
 * row still shows that comment. Taps on the text or on the row open the comment menu.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.user.model.UserInfo;

/**
 * A top-level comment row: avatar, name, time, area, text and its like button.
 */
public class CommentHolder extends BaseCommentHolder {
    NewsCommentItem item;
    /**
     * The comment whose like icon was last tapped. onPraiseResult updates this one rather than
     * item, so an answer that arrives after the row was rebound to another comment still lands on
     * the comment that was tapped.
     */
    private NewsCommentItem praiseItem;
    final ImageView headerIcon;
    final TextView commentUser;
    final ImageView likeAction;
    final TextView likeNum;
    final TextView commentTime;
    final TextView commentContent;
    final TextView commentArea;

    public CommentHolder(View itemView) {
        super(itemView);
        headerIcon = itemView.findViewById(R.id.header_icon);
        commentUser = itemView.findViewById(R.id.commentUser);
        likeAction = itemView.findViewById(R.id.likeAction);
        likeNum = itemView.findViewById(R.id.likeNum);
        commentTime = itemView.findViewById(R.id.commentTime);
        commentContent = itemView.findViewById(R.id.commentContent);
        commentArea = itemView.findViewById(R.id.commentArea);
    }

    public void setData(NewsCommentItem item) {
        this.item = item;
        commentUser.setText(item.getNickname());
        commentContent.setText(item.getContent());
        // Prefers the formatted time and falls back to the raw created value when the formatted
        // one is null.
        commentTime.setText(item.getCreated_format() != null ? item.getCreated_format() : item.getCreated());
        setAreaGrade(microLive ? null : item.getArea_grade(), commentArea);
        headerIcon.setVisibility(microLive ? View.GONE : View.VISIBLE);
        GlideUtils.loadUrl(item.getAvatar(), headerIcon, null, ContextCompat.getDrawable(getContext(), R.drawable.new_user_logo_login), false, true);
        // Spider and micro-live lists hide both the like icon and the count.
        int like = isSpider || microLive ? View.GONE : View.VISIBLE;
        likeAction.setVisibility(like);
        likeNum.setVisibility(like);
        showPraise();
        // The listener is set again on every bind, so it acts on the comment shown now.
        likeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseItem = item;
                performPraiseRule();
            }
        });
        commentContent.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    private void showPraise() {
        boolean liked = item.getIssupport() == 1;
        likeAction.setImageResource(liked ? R.drawable.common_like_yes : R.drawable.common_like_no);
        likeNum.setTextColor(liked ? Color.RED : Color.parseColor("#FF999999"));
        // The count is clamped at zero, so a server value of -1 shows as 0.
        likeNum.setText(String.valueOf(Math.max(item.getSupports(), 0)));
    }

    @Override
    public String getUid() {
        return item.getUid();
    }

    @Override
    public String getCommentContent() {
        return item.getContent();
    }

    @Override
    public String getCommentUserName() {
        return item.getNickname();
    }

    @Override
    public String getCommentUserAvatar() {
        return item.getAvatar();
    }

    @Override
    public String getCommentPublishDate() {
        return item.getCreated();
    }

    @Override
    public String getCommentId() {
        return String.valueOf(item.getCommentid());
    }

    @Override
    public int getCommentType() {
        return 3;
    }

    @Override
    public boolean isSupport() {
        return item.getIssupport() == 1;
    }

    @Override
    public TextView getContentTextView() {
        return commentContent;
    }

    @Override
    public void onPraiseResult(Boolean isPraise) {
        // Example: a comment with 4 likes and issupport 0 that is liked successfully becomes
        // issupport 1 with 5 likes, and an unlike subtracts one. The icon is redrawn only when the
        // updated comment is the one bound now.
        NewsCommentItem target = praiseItem != null ? praiseItem : item;
        target.setIssupport(isPraise ? 1 : 0);
        target.setSupports(target.getSupports() + (isPraise ? 1 : -1));
        if (target == item) {
            showPraise();
        }
    }

    @Override
    public void onShowCommentDialog() {
        // Calls onClick, which opens the comment menu again.
        onClick(itemView);
    }

    @Override
    public void onReply() {
        if (commentReplyListener != null) {
            commentReplyListener.onCommentReply(item);
        }
    }

    @Override
    public void onDelete() {
        // Deleting needs a signed-in user. Without an invoker the delete is dropped silently, and
        // the invoker's own callback reports the server's answer.
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        if (!userInfo.isLogin()) {
            intoLogin();
        } else if (commentInvoker != null) {
            commentInvoker.deleteComment(getCommentId(), userInfo.getUserid());
        }
    }
}
