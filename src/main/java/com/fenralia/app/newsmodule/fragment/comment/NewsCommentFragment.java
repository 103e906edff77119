/*
 * onViewCreated reads the arguments and finds the views, then calls setAdapter and
 * setMicroLiveNeeds, wires paging, shows the loading view and only then calls initOther. onRefresh
 * and onLoadMore share page and both go through loadComments. loadComments dereferences
 * commentListCallBack and commentListInvoker, so initOther must set both before any load. The
 * answer itself reaches the subclass's callback, not this class.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.user.model.UserInfo;

/**
 * A ListView of an article's comments (argument "data", "type"): pull to refresh, load the next
 * page at the end. Subclasses set the adapter, the answer handling (commentListCallBack in
 * initOther) and their own header.
 */
public abstract class NewsCommentFragment extends Fragment implements XRefreashListView.IXListViewListener {

    /**
     * The type a subclass implements to handle the comment answer, through DataInvokeCallBack's
     * success and fault.
     */
    public abstract static class CommentListCallBack implements DataInvokeCallBack<CommentListDataReceiver> {
    }

    protected NewsCommentItemAdaptor newsCommentItemAdaptor;
    protected ListView mCommentListView;
    protected View mEmptyContent;
    protected TextView emptyTipsText;
    protected View loadingView;
    protected CommentListCallBack commentListCallBack;
    protected CommentListDataInvoker commentListInvoker;
    protected ArticleItem articleItem;
    /**
     * Defaults to 1 and is passed as the first argument of every getCommentList call.
     */
    protected int type = 1;
    /**
     * Counts from 1. onRefresh sets it back to 1, and onLoadMore raises it before each request.
     */
    protected int page = 1;

    public abstract int getLayoutResID();

    public abstract void setAdapter();

    public void setMicroLiveNeeds() {
    }

    public void setMicroCommentNumbers(int number) {
    }

    protected abstract void initOther();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty bundle, which leaves articleItem null and type at 1.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        articleItem = args.getParcelable("data");
        type = args.getInt("type", 1);
        mCommentListView = view.findViewById(R.id.commentListView);
        mEmptyContent = view.findViewById(R.id.emptyContent);
        emptyTipsText = view.findViewById(R.id.emptyTipsText);
        loadingView = view.findViewById(R.id.mLoadingView);
        // setAdapter must assign newsCommentItemAdaptor here, before it is attached below.
        setAdapter();
        setMicroLiveNeeds();
        mCommentListView.setAdapter(newsCommentItemAdaptor);
        // An XRefreashListView reports refresh and load-more to this fragment. A plain ListView
        // only pages when scrolling stops.
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).setXListViewListener(this);
        } else {
            mCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                    // For example, with 20 rows and last visible position 19, the next page is
                    // requested. This happens each time scrolling comes to rest on the last row.
                    if (scrollState == SCROLL_STATE_IDLE && v.getLastVisiblePosition() == v.getCount() - 1) {
                        onLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView v, int first, int visible, int total) {
                }
            });
        }
        // Stays visible until a subclass calls closeStateView.
        loadingView.setVisibility(View.VISIBLE);
        // Called last, so the views, the adapter and the arguments are all ready by the time it
        // runs.
        initOther();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadComments();
    }

    protected void loadComments() {
        if (articleItem == null) {
            // Without an article, no request is made and the callback receives fault(null)
            // directly.
            commentListCallBack.fault(null);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(getContext());
        // The user id is sent only for a logged-in user, otherwise an empty string.
        commentListInvoker.getCommentList(type, String.valueOf(articleItem.getId()), page, userInfo.isLogin() ? userInfo.getUserid() : "");
    }

    protected void closeStateView() {
        // Guarded because the view may not have been found.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (commentListInvoker != null) {
            // Destroys the invoker before the base teardown, and only if initOther created one.
            commentListInvoker.destory();
        }
        super.onDestroyView();
    }
}
