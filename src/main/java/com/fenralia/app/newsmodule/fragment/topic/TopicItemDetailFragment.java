/*
 * Shows one topic's detail page: a single header image and a lead text above the topic's article
 * list, plus a share panel. initOther reads the "topic" ArticleItem from the saved arguments and
 * builds the like presenter and the share grid. getNewsListData then asks TopicListDataInvoker for
 * either a topic by cid or an article by id. TopicDataInvokeCallBack fills the header image, the
 * lead text and the list from the TopicDetailDataReceiver it gets back. addBanner must create
 * mTopicLeadTxt and banner before the first page arrives, because the callback writes to both
 * without null checks.
 */
package com.fenralia.app.newsmodule.fragment.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.news.TopicDetailDataReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.newsmodule.view.ResizeLoadImageBanner;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

public class TopicItemDetailFragment extends NewsListWidthBannerFragment implements ILikesNumUpdate {
    /**
     * The topic passed in under the "topic" argument. Its cid picks which request getNewsListData
     * sends, and the share grid and collection check act on it.
     */
    protected ArticleItem articleItem;
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected TextView mTopicLeadTxt;
    NewsLikePresenter newsLikePresenter;


    @Override
    protected void initOther() {
        super.initOther();
        newsLikePresenter = new NewsLikePresenter(getActivity(), this);
        // getNewsListData and showSharePanel dereference this without a null check, so the
        // arguments must carry a "topic" parcelable.
        articleItem = saveInstanceArguments.getParcelable("topic");
        sharePopWindow = new SharePopGridWindow(getActivity());
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(getActivity());
        // The Comment entry is removed once here, so the grid that showSharePanel pushes to the
        // popup never offers it.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
    }

    @Override
    protected void addLBSChosoeHeader() {
    }

    @Override
    protected void addBanner() {
        // Inflated without a parent so it can be added to headerViewContainer. It is added after
        // the banner, so the lead text sits below the image.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.topicheader_leadtxt, null);
        mTopicLeadTxt = Utility.findViewById(view, R.id.mTopicLeadTxt);
        banner = new ResizeLoadImageBanner(getActivity());
        // The focus colour comes from the server config string. Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it can parse.
        int currentFocusItemColor = Color.parseColor(AppFactoryGlobalConfig
                .getAppServerConfigInfo(getActivity()).getColor());
        banner.currentFocusItemColor = currentFocusItemColor;
        banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        banner.DefaultDelta = 0.5f;
        // The default height is a fixed share of the screen width. For example, a 1080px wide
        // screen with DefaultDelta 0.5 gives 540px.
        banner.defaultHeight = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
        headerViewContainer.addView(banner);
        // Hidden because the only banner item built in the callback has an empty title.
        banner.bottomLabelLayout.setVisibility(View.GONE);
        headerViewContainer.addView(view);
    }

    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        return TopicDataInvokeCallBack.class;
    }

    @Override
    protected void initDataInvoker() {
        dataInvoker = new TopicListDataInvoker(dataCallback);
    }

    @Override
    protected void getNewsListData() {
        // A positive cid requests the topic by cid. Otherwise the article id is sent with the
        // current user id and the parent id. Both requests page with the inherited pageNum and
        // pageSize.
        if (articleItem.getCid() > 0) {
            TopicListDataInvoker invoker = (TopicListDataInvoker) dataInvoker;
            invoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        } else {
            TopicListDataInvoker invoker = (TopicListDataInvoker) dataInvoker;
            invoker.getArticleById(String.valueOf(articleItem.getId()),
                    UserInfo.getUserInfo(getActivity()).getUserid(),
                    articleItem.getParentId(),
                    pageNum, pageSize);
        }
    }

    @Override
    protected void refreshBanner() {
        // Skipped when there is nothing to show or the fragment is detached, since the loop needs
        // getActivity() for its resources.
        if (bannerData.size() != 0 && attached) {
            banner.cleanAll();
            for (ArticleItem item : bannerData) {
                banner.addItem(item.getLogo(), PayTipsUtilsKt.payTips(item, getActivity(),
                        getActivity().getResources().getString(R.string.pay_a_pei),
                        getActivity().getResources().getDimension(R.dimen.pay_label_size),
                        (int) getActivity().getResources().getDimension(R.dimen.pay_label_bgradius)),
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            }
            // Called once after all items are added, so the banner lays out the full set.
            banner.updateLayout();
        }
    }

    public void showSharePanel(final View anchar) {
        if (sharePopWindow != null) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            // Guests get the class simple name as their user id. Collection lookups below then use
            // that fixed key instead of a real user id.
            if (!userInfo.isLogin()) {
                userInfo.setUserid(UserInfo.class.getSimpleName());
            }
            // The Collection entry's label is switched to CancelCollection when this article is
            // already collected under that user id. The label is set before the grid data is
            // handed to the popup.
            if (CollectionUtils.hadCollectionNewsItem(getActivity(), userInfo.getUserid(), articleItem)) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            // The anchor's context is cast to Activity, so the anchor must belong to an Activity.
            sharePopWindow.show((Activity) anchar.getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwarded to SocialShareControl so results from share screens reach it.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false when the back press was used to close an open share panel. Returns true when
     * the caller should handle it as usual.
     */
    public boolean onBackPressed() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Sends share grid taps to ShareGridClickUtil. It reads which entry was tapped from
     * shareGridDataUtil by position.
     */
    class ShareGirdItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position,
                    articleItem, catalogItem, getActivity(),newsLikePresenter);
        }
    }


    /**
     * TopicItemDetailFragment 数据接口回调类
     */
    public class TopicDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<TopicDetailDataReceiver> {
        @Override
        public void success(TopicDetailDataReceiver o) {
            // A response arriving after the adaptor is gone is dropped.
            if (adaptor == null) {
                return;
            }
            isLoading = false;
            // On the first page the refresh ends, the banner is rebuilt as one item from the topic
            // logo, the lead text is set and the old list is cleared.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                bannerData.clear();
                ArticleItem item = new ArticleItem();
                item.setLogo(o.logo);
                item.setTitle("");
                bannerData.add(item);
                // A non-empty prop1 is used as the lead text. Otherwise the catalog name is shown.
                if (!TextUtils.isEmpty(o.prop1)) {
                    mTopicLeadTxt.setText(o.prop1);
                } else {
                    mTopicLeadTxt.setText(catalogItem.getCatname());
                }
                refreshBanner();
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
            }
            // The more flag decides whether further load-more is allowed or the footer shows that
            // there is no more data.
            if (o.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The first list is handed to the adaptor as is. Later pages are appended to it.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(o.articleList);
            } else {
                adaptor.getListContentData().addAll(o.articleList);
            }
            adaptor.notifyDataSetChanged();
            // When state is false, the "noContent" view shows and the banner turns INVISIBLE,
            // which keeps its space in the header.
            if (!o.state) { //专题下没有新闻列表，判断空
                showStateView("noContent", false);
                banner.setVisibility(View.INVISIBLE);
            } else {
                closeStateView();
                banner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsLikePresenter != null) {
            // Releases the like request helper built in initOther.
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }

    /**
     * The like callbacks and banner clicks are left empty, so likes and banner taps change nothing
     * on this page.
     */
    @Override
    public void updateLikesNum(int count) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver dataReciver) {

    }

    @Override
    public void updateLikesFault(Object data) {

    }

    @Override
    public void onClick(NetImageBanner netImageBanner, int position, Object obj) {

    }
}
