/*
 * Drama news list built on the bannered news list. After the parent's setup it replaces the list
 * adapter, using the big-image adapter for catalog style 51 and the drama style adapter otherwise.
 * It drops the banner for any positive catalog style, and it routes list data through
 * DramaListCallBack, which marks every article as type 14 before the parent handles it.
 */
package com.fenralia.app.newsmodule.fragment.drama;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class DramaListFregment extends NewsListWidthBannerFragment {

    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView and dereferences catalogItem without a null check, unlike
        // addBanner.
        adaptor = new DramanewsListItemStyleAdaptor(getActivity(), catalogItem);
        if (catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem,this);
        }

        mCatalogContentItemListView.setAdapter(adaptor);
    }

    @Override
    protected void addBanner() {
        // A null catalog counts as style 0, which keeps the parent's banner. Any positive style,
        // 51 included, sets haveBanner to false instead.
        int catalog_style = (catalogItem != null ? catalogItem.getCatalogStyle() : 0 );
        if (catalog_style > 0)  haveBanner = false;
        else super.addBanner();
    }

    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReceiver>> getDataInvokeCallBackClass() {
        return DramaListCallBack.class;
    }

    public class DramaListCallBack extends NewsListDataInvokeCallBack{

        @Override
        public void success(ArticleListData articleListData) {
            if(articleListData.articleList != null){
                for(ArticleItem item : articleListData.articleList){
                    // Each article is given type 14 before the parent's success handling sees the
                    // list. A null article list is passed on unchanged.
                    item.setType(14);
                }
            }
            super.success(articleListData);
        }
    }
}
