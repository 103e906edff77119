/*
 * Adapts the news comment screen to a gray-backed micro layout with a header that shows the
 * comment total. It fills the base fragment's hooks for layout, adapter and styling. In initOther
 * it builds the callback that merges each loaded page into the adapter and switches between list
 * and empty view, wires that callback to a CommentListDataInvoker, and then calls onRefresh.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;

/**
 * 微矩阵MicroCommentFragment
 */
public class MicroCommentFragment extends NewsCommentFragment {
    TextView totalHot;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment_micro;
    }

    @Override
    public void setAdapter() {
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity(), true);
    }

    /**
     * totalHot is assigned only here, so this must run before setMicroCommentNumbers, which
     * dereferences it. The header is attached only when the list is an XRefreashListView.
     */
    @Override
    public void setMicroLiveNeeds() {
        mEmptyContent.setBackgroundColor(0xFFEEEEEE);
        emptyTipsText.setBackgroundColor(0xFFEEEEEE);
        loadingView.setBackgroundColor(0xFFEEEEEE);
        View header = View.inflate(getContext(), R.layout.layout_header_micro, null);
        totalHot = header.findViewById(R.id.totalHot);
        if (mCommentListView instanceof XRefreashListView) {
            ((XRefreashListView) mCommentListView).addHeaderView(header);
        }
        mCommentListView.setBackgroundColor(0xFFEEEEEE);
    }

    @Override
    public void setMicroCommentNumbers(int number) {
        // The text is the micro_gong string, then the number, then the micro_tiao string, with no
        // separators added.
        totalHot.setText(getResources().getString(R.string.micro_gong) + number + getResources().getString(R.string.micro_tiao));
    }

    @Override
    protected void initOther() {
        commentListCallBack = new CommentListCallBack() {
            @Override
            public void success(CommentListDataReceiver commendListData) {
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView listView = ((XRefreashListView) mCommentListView);
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    listView.setPullRefreshEnable(true);
                    // Loading indicators are stopped on every response, and load-more stays
                    // enabled only while the response reports more.
                    listView.setPullLoadEnable(commendListData.more);
                }
                if (commendListData.state) {
                    setMicroCommentNumbers(commendListData.total);
                }
                // Page 1 replaces the list, and later pages append; for example, 20 rows shown
                // plus 10 loaded gives 30. A successful but empty page leaves the current rows as
                // they are, unless the adapter is empty, in which case the failure path runs.
                if (commendListData.state && commendListData.commentList != null && commendListData.commentList.size() > 0) {
                    if (page == 1) {
                        newsCommentItemAdaptor.setListContentData(commendListData.commentList);
                    } else if (newsCommentItemAdaptor.getListContentData() == null) {
                        newsCommentItemAdaptor.setListContentData(commendListData.commentList);
                    } else {
                        newsCommentItemAdaptor.getListContentData().addAll(commendListData.commentList);
                    }
                    newsCommentItemAdaptor.notifyDataSetChanged();
                    closeStateView();
                    if (newsCommentItemAdaptor.getCount() > 0) {
                        mEmptyContent.setVisibility(View.GONE);
                    } else {
                        mEmptyContent.setVisibility(View.VISIBLE);
                        emptyTipsText.setText(R.string.empty_comment);
                        if (mCommentListView instanceof XRefreashListView) {
                            ((XRefreashListView) mCommentListView).setPullLoadEnable(false);
                        }
                    }
                } else if (newsCommentItemAdaptor.getListContentData() == null || newsCommentItemAdaptor.getListContentData().size() == 0) {
                    fault(null);
                }
            }

            @Override
            public void fault(Object response) {
                // page steps back by one on every failure, including an empty result routed here
                // from success. Load-more is turned off, so only pull-to-refresh remains.
                page--;
                mEmptyContent.setVisibility(View.VISIBLE);
                closeStateView();
                emptyTipsText.setText(R.string.empty_comment);
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView listView = ((XRefreashListView) mCommentListView);
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    listView.setPullLoadEnable(false);
                    listView.setPullRefreshEnable(true);
                }
            }

        };
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        // onRefresh is called only after the callback and invoker are assigned.
        onRefresh();
    }
}
