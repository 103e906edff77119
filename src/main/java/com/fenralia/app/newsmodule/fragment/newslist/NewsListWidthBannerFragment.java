/*
 * Adds a picture carousel and an optional header of Type31 components on top of the base news
 * list, and splits each first page between them. Up to maxBannerSize leading articles go to the
 * carousel and the rest to the adaptor. NewsListDataInvokeCallBack is the callback class the base
 * list uses for its data. On page 1 it ends the refresh, extracts the Type31 components, rebuilds
 * the banner and clears the list; on every page it appends articles, sets the load-more state and
 * picks the empty view. refreshBanner draws bannerData, and onClick reads it by position.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.component.ComponentType;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The news list of a column with a picture banner on top: the first maxBannerSize articles of
 * page 1 go into the banner, the rest into the list. A column whose components bring their own
 * carousel (99991) shows no banner of its own; 进度条 components (999931) are shown above the
 * banner. Tapping a banner picture opens its article.
 */
public class NewsListWidthBannerFragment extends BaseNewsListFragment implements NetImageBanner.OnItemClickListener {

    protected NetImageBanner banner;
    protected List<ArticleItem> bannerData = new ArrayList<>();
    /**
     * The banner's cap: a first page of 12 articles gives 5 to the banner and 7 to the list, while
     * one of 3 articles gives all 3 to the banner.
     */
    protected int maxBannerSize = 5;
    protected ComponentContainer component31Container;

    @Override
    public void initView() {
        super.initView();
        // The null check keeps a repeated initView from adding a second banner; haveBanner tells
        // the data callback to fill it.
        if (banner == null) {
            haveBanner = true;
            addBanner();
        }
    }

    protected void addBanner() {
        banner = new NetImageBanner(getActivity());
        banner.currentFocusItemColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        banner.DefaultDelta = 0.5f;
        // Half the screen width, for example 540 px on a 1080 px wide screen.
        banner.defaultHeight = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
        banner.setOnItemClickListener(this);
        // Index 0 puts the banner above the header views already present.
        headerViewContainer.addView(banner, 0);
    }

    protected void refreshBanner() {
        if (banner == null) return;
        // Old pictures are cleared first so a refresh replaces rather than adds; an empty
        // bannerData hides the banner.
        banner.cleanAll();
        if (bannerData.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.defaultHeight = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
        for (ArticleItem item : bannerData) {
            banner.addItem(item.getLogo(), item.getTitle(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        }
        banner.updateLayout();
    }

    /** Moves the 进度条 components out of the page's components into a header above the banner. */
    protected void addComponent31Header(ArticleListData articleListData) {
        List<ComponentItem> component31 = new ArrayList<>();
        // Removal goes through the iterator, since removing inside a for-each would throw; the
        // items left are what componetContainer shows next.
        Iterator<ComponentItem> iterator = articleListData.componentItems.iterator();
        while (iterator.hasNext()) {
            ComponentItem item = iterator.next();
            if (item.getWidget() == ComponentType.Type31) {
                component31.add(item);
                iterator.remove();
            }
        }
        if (component31.isEmpty()) return;
        if (component31Container == null) {
            component31Container = new ComponentContainer(getActivity());
            component31Container.setHqyNavFragment(this);
            component31Container.componentListItemStyleAdaptor.catalogItem = catalogItem;
            // Also inserted at index 0, so this header ends up above the banner added earlier.
            headerViewContainer.addView(component31Container, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        component31Container.updateComponent(new ArrayList<>(component31));
        // Keeps the callback from extracting Type31 components again on later first pages.
        haveAddComponent31 = true;
    }

    @Override
    public void onClick(NetImageBanner netImageBanner, int position, Object obj) {
        // Positions outside bannerData are ignored.
        if (position < 0 || position >= bannerData.size()) return;
        ArticleItem item = bannerData.get(position);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        return NewsListDataInvokeCallBack.class;
    }

    /**
     * Page 1 fills the banner (when the column has one) with its first articles and the list with
     * the rest; later pages append to the list.
     */
    public class NewsListDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData articleListData) {
            // With no adaptor the answer is dropped and isLoading stays as it was.
            if (adaptor == null) {
                return;
            }
            isLoading = false;
            JSONObject data = articleListData.orginData == null ? null : articleListData.orginData.optJSONObject("data");
            // The float window follows the reply: it is shown when data carries its fields and
            // hidden on page 1 when it does not; later pages without them leave it as it is.
            if (FloatButtonGroup.haveFloatField(data)) {
                initFloatWin(data);
            } else if (pageNum == 1) {
                hideFloatWin();
            }
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                // Extracted only once, only when the column has a banner, and before
                // componetContainer is updated so the Type31 items are not shown twice.
                if (!haveAddComponent31 && needAddComponent31(articleListData.componentItems) && haveBanner) {
                    addComponent31Header(articleListData);
                }
                componetContainer.updateComponent(articleListData.componentItems);
                bannerData.clear();
                if (haveBanner && !needRemoveSelfBanner(articleListData.componentItems)) {
                    // remove(0) takes the head each time, so the banner gets the first size
                    // articles in order and articleList keeps only the rest.
                    int size = Math.min(maxBannerSize, articleListData.articleList.size());
                    for (int i = 0; i < size; i++) {
                        bannerData.add(articleListData.articleList.remove(0));
                    }
                }
                refreshBanner();
                if (adaptor.getListContentData() != null) {
                    // Page 1 empties the list before the append below, so a refresh replaces the
                    // old rows.
                    adaptor.getListContentData().clear();
                }
            }
            if (articleListData.haveMore()) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(articleListData.articleList);
            } else {
                adaptor.getListContentData().addAll(articleListData.articleList);
            }
            adaptor.notifyDataSetChanged();
            // The empty view shows only when the banner, the list and the components are all
            // empty.
            if (bannerData.isEmpty() && (adaptor.getListContentData() == null || adaptor.getListContentData().isEmpty())
                    && articleListData.componentItems.isEmpty()) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }
    }
}
