/*
 * Shows a topic catalog's article list with an optional image banner filled from the first
 * articles of the first page. initView picks the adaptor by catalog style, and addBanner turns the
 * banner off for any positive style. TopicListInvokeCallBack handles each page: it sets the float
 * buttons, rewrites item types, updates components, moves leading articles into the banner,
 * appends the rest to the list and toggles the empty view. List taps and banner taps both open
 * items through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.fragment.topic;

import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.topic.TopicNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONObject;

public class TopicListFragment extends NewsListWidthBannerFragment {

    @Override
    public void initView() {
        super.initView();
        // The topic style adaptor is the default. Catalog style 51 replaces it with
        // BigImageNoSliceLineAdaptor before it is attached.
        adaptor = new TopicNewsListItemStyleAdaptor(getActivity(), catalogItem);
        if (catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }

    @Override
    protected void addBanner() {
        // A null catalog counts as style 0. Any positive style sets haveBanner to false, and the
        // callback then keeps the banner empty.
        int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (catalogStyle > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are shifted to adaptor indexes. With 2
        // headers, a tap at position 3 opens item 1, and taps on a header give a negative value
        // and are ignored.
        position = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        ArticleItem item = (ArticleItem) adaptor.getItem(position);
        // Before opening, the parent id is cleared and every type except 1001011 becomes 8.
        item.setParentId(null);
        if (item.getType() != 1001011) {
            item.setType(8);
        }
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    @Override
    public void onClick(NetImageBanner netImageBanner, int position, Object obj) {
        // Banner positions index bannerData directly, which holds the articles moved out of the
        // first page.
        ArticleItem item = bannerData.get(position);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        return TopicListInvokeCallBack.class;
    }

    public class TopicListInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData articleListData) {
            if (adaptor == null) {
                return;
            }
            isLoading = false;
            // Float buttons come from the "data" object of the raw response and are hidden when it
            // has no float field.
            JSONObject data = articleListData.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(data)) {
                initFloatWin(data);
            } else {
                hideFloatWin();
            }
            // The same type rewrite as onItemClick, done before any articles move into the banner.
            for (ArticleItem articleItem : articleListData.articleList) {
                if (articleItem.getType() != 1001011) {
                    articleItem.setType(8);
                }
            }
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                // The component 31 header is added only when this fragment shows a banner.
                if (needAddComponent31(articleListData.componentItems) && haveBanner) {
                    addComponent31Header(articleListData);
                }
                componetContainer.updateComponent(articleListData.componentItems);
                if (haveBanner && !needRemoveSelfBanner(articleListData.componentItems)) {
                    bannerData.clear();
                    int i = 0;
                    // ii is the smaller of the list size and maxBannerSize. Removing index 0 each
                    // time moves the leading articles into the banner so they do not appear in the
                    // list too. For example, 7 articles with a maxBannerSize of 5 put 5 in the
                    // banner and 2 in the list.
                    int ii = articleListData.articleList.size() >= maxBannerSize ?
                            maxBannerSize : articleListData.articleList.size();
                    for (; i < ii; i++) {
                        bannerData.add(articleListData.articleList.remove(0));
                    }
                    refreshBanner();
                } else {
                    if (banner != null) {
                        // Without its own banner, the view is emptied and its default height set
                        // to 0 so it takes no room.
                        banner.defaultHeight = 0;
                        banner.cleanAll();
                        banner.updateLayout();
                    }
                }
                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
            }
            if (articleListData.more) {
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
            // The "noContent" view shows only when the banner, the list and the component list are
            // all empty.
            if (bannerData.size() == 0 && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && articleListData.componentList.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }
    }
}
