/*
 * A detail-page view that starts hidden, requests one page of comments for an article, and builds
 * itself only if that request returns comments. setDetailComponent starts the request through a
 * ComponentRelativeInvoker that was given this object as its callback, so the reply arrives in
 * success or fault. A non-empty result inflates a title, a frame container and a see-more footer,
 * places a Comment fragment holding the received data into the frame, and shows the view. An
 * empty, failed or faulted result removes the view from its parent and releases the invoker.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.user.model.UserInfo;

public class CommentComponent extends BaseDetaiComponentView implements DataInvokeCallBack<CommentListDataReceiver> {
    ComponentRelativeInvoker componentRelativeInvoker;
    ComponentItem componentItem;
    ArticleItem articleItem;
    FrameLayout commentFrameLayout;
    DetailCommentTitleHolder titleHolder;
    /**
     * Never changed here, so every request asks for the first page; the default of 10 below is
     * replaced by componentItem.getPage() before any request is sent.
     */
    int pageNum = 1;
    int perPageCount = 10;
    /**
     * Passed unchanged to the request, the title holder and the fragment arguments.
     */
    int type;

    public CommentComponent(Context context, FragmentManager manager, int type) {
        super(context, manager);
        this.type = type;
        componentRelativeInvoker = new ComponentRelativeInvoker(this);
        // Stays hidden until success receives at least one comment.
        setVisibility(View.GONE);
    }

    /**
     * Children are appended in a fixed order: title, comment frame, then footer. size is the
     * number of comments received.
     */
    protected void initLayout(int size) {
        LayoutInflater.from(mContext).inflate(R.layout.detail_comment_toptile, this);
        commentFrameLayout = new FrameLayout(mContext);
        // The frame needs a unique id because setupView places the fragment by container id.
        int viewId = generateViewId();
        commentFrameLayout.setId(viewId);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        addView(commentFrameLayout, layoutParams);
        LayoutInflater.from(mContext).inflate(R.layout.seemore_layout, this);
        titleHolder = new DetailCommentTitleHolder(this);
        titleHolder.articleItem = articleItem;
        // For type-1 items the comment count and a flag are written into the item before styling.
        // For example, 7 comments gives extra_1 = 7 and extra_2 = 1.
        if (componentItem.type == 1) {
            componentItem.extra_1 = size;
            componentItem.extra_2 = 1;
        }
        titleHolder.setType(type);
        titleHolder.setStyles(componentItem);
    }

    public void setDetailComponent(ArticleItem actitem, ComponentItem componentItem) {
        this.articleItem = actitem;
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        perPageCount = componentItem.getPage();
        // Ids are sent as strings. The user id is sent only when logged in, and the vid only for
        // type-5 articles; otherwise each is an empty string.
        componentRelativeInvoker.getContentComponent("" + componentItem.getId(), articleItem.getId() + "", userInfo.isLogin() ? userInfo.getUserid() : "", actitem.getType() == 5 ? articleItem.getVid() : "", pageNum, perPageCount, type, new CommentListDataReceiver());
        this.componentItem = componentItem;
    }

    void setupView(CommentListDataReceiver reciver) {
        // Returns when the view is already detached, for example after destory, or when there is
        // no manager, because the fragment needs its container in the view hierarchy.
        if (fragmentManager == null || getParent() == null) {
            return;
        }
        Comment comment = new Comment();

        comment.dataReciver = reciver;

        Bundle params = new Bundle();
        params.putParcelable("data", articleItem);
        params.putBoolean("tag", true);
        params.putInt("type", type);
        params.putParcelable("componentItem", componentItem);
        comment.setArguments(params);
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(commentFrameLayout.getId(), comment);
            fragmentTransaction.show(comment);
            // Commits at once even after state is saved. Any exception is printed and swallowed,
            // which leaves the frame empty.
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(CommentListDataReceiver reciver) {
        // Null, a false state, a null list or an empty list all take the removal path.
        if (reciver == null || !reciver.state || reciver.commentList == null || reciver.commentList.size() == 0) {
            destory();
        } else {
            initLayout(reciver.commentList.size());
            setupView(reciver);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object request) {
        destory();
    }

    /**
     * Removes the view and releases the invoker. A second call does nothing further, since both
     * steps check first.
     */
    public void destory() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (componentRelativeInvoker != null) {
            componentRelativeInvoker.destory();
        }
        componentRelativeInvoker = null;
    }
}
