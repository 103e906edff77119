/*
 * Lists the current user's comments in a pull-to-refresh list, requesting them page by page
 * through UserCommentListDataInvoker, whose results come back to the inner
 * UserCommentListCallBack. initOther creates the callback and invoker and starts the first
 * refresh, and the callback relies on the views initView has already looked up. The page field
 * ties each request to its response: refresh sets it to 1 and the callback replaces the list,
 * while load more raises it and the callback appends. Load more starts off and is turned on only
 * by a successful response that reports more.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.UserCommentitemAdapter;
import com.fenralia.app.appfactory.utils.UserCommentListDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.UserCommentDataReceiver;
import com.fenralia.app.user.model.UserInfo;

public class UserCommentListFragment extends BaseNavigateFragment implements XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener {

    protected XRefreashListView mCommentListView;
    private UserCommentitemAdapter commentItemAdaptor;
    protected UserCommentListDataInvoker commentListDataInvoker;
    protected TextView emptyTipsText;
    View mEmptyContent;

    protected View mLoadingView;
    UserCommentListCallBack commentListCallBack;
    protected View lemesaylinly;
    protected int page = 1;

    @Override
    public void initView() {
        commentItemAdaptor = new UserCommentitemAdapter(getActivity());

        mLoadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        lemesaylinly = findViewById(R.id.lemesaylinly);
        lemesaylinly.setVisibility(View.GONE);
        emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);

        mCommentListView = (XRefreashListView) Utility.findViewById(mRootView, R.id.mCommentListView);
        mCommentListView.setAdapter(commentItemAdaptor);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        mCommentListView.setPullRefreshEnable(true);
        mCommentListView.setXListViewListener(this);
        // Load more stays off until a successful response reports that more pages exist.
        mCommentListView.setPullLoadEnable(false);
        mCommentListView.setOnItemClickListener(this);

    }

    @Override
    protected void initOther() {
        commentListCallBack = new UserCommentListCallBack();
        commentListDataInvoker = new UserCommentListDataInvoker(commentListCallBack);
        // The first page is requested as soon as the invoker exists.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNewsComment();
    }

    @Override
    public void onLoadMore() {
        page++;
        getNewsComment();
    }

    protected void getNewsComment() {
        // No request is made when the fragment has no activity or its activity is finishing,
        // because the user id is read through the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        mCommentListView.setRefreshTime(null);
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // The callback reads the shared page field to decide whether to replace or append, so page
        // must still hold this request's value when the response arrives.
        commentListDataInvoker.getCommentList(userInfo.getUserid(), page);
    }

    protected class UserCommentListCallBack implements DataInvokeCallBack<UserCommentDataReceiver> {
        @Override
        public void success(final UserCommentDataReceiver receiver) {
            Log.i("msg", "*****************************************");
            Log.i("msg", "123 sd =" + receiver.toString());
            Log.i("msg", "" + receiver.state);

            // A false state goes through fault, exactly like a failed request.
            if (receiver.state) {
                // Page 1 replaces the adapter's list with the received one, and later pages append
                // to the list already held. For example, after pages 1 and 2 with 10 comments
                // each, the adapter holds 20 rows.
                if (page == 1) {
                    if(commentItemAdaptor.getListContentData()!=null)
                    {
                        commentItemAdaptor.setListContentData(receiver.commentList);
                    };
                    commentItemAdaptor.setListContentData(receiver.commentList);
                } else {
                    commentItemAdaptor.getListContentData().addAll(receiver.commentList);
                }
                commentItemAdaptor.notifyDataSetChanged();
                // more decides whether a further page may be requested.
                mCommentListView.setPullLoadEnable(receiver.more);
                mLoadingView.setVisibility(View.GONE);
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                mCommentListView.setPullLoadEnable(receiver.more);
                // The empty view is shown only when the adapter has no rows after the update.
                if (commentItemAdaptor.getCount() > 0) {
                    mEmptyContent.setVisibility(View.GONE);
                } else {
                    mEmptyContent.setVisibility(View.VISIBLE);
                    emptyTipsText.setText(R.string.empty_comment);
                }
            } else {
                fault(null);
            }
        }

        @Override
        public void fault(Object o) {
            // The page number steps back so the next load more asks for the same page again. For
            // example, a failed page 3 leaves page at 2, and a failed first page stays at 1.
            if (page > 1) page--;
            // The empty view appears only if nothing is shown yet, so a failed later page keeps
            // the rows already loaded. Load more is then turned off until a later successful
            // response enables it again.
            if (commentItemAdaptor.getCount() == 0) {
                mEmptyContent.setVisibility(View.VISIBLE);
                emptyTipsText.setText(R.string.empty_comment);
            }
            mLoadingView.setVisibility(View.GONE);

            mCommentListView.stopLoadMore();
            mCommentListView.stopRefresh();
            mCommentListView.setPullLoadEnable(false);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker exists only after initOther has run, so it is null-checked before destory is
        // called.
        if (commentListDataInvoker != null)
            commentListDataInvoker.destory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
