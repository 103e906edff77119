/*
 * Shows paged search results for one keyword, with load-more paging. A static factory stores the
 * keyword and maps a tab label to a type code. initView builds the list and load-more handler,
 * then getData saves the keyword through SearchDataInvoker and requests a page. The invoker
 * answers through onSuccess or onError, which use the shared pageIndex to decide whether to
 * replace or append rows and to undo a failed page step. Tapping a row turns the hit into an
 * ArticleItem and opens it; for one tenant it also reports a browse event.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.model.SearchMsgReceiver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SearchResultFragment extends BaseFragment implements DataInvokeCallBack<SearchMsgReceiver>, SearchDataInvoker.SearchByesCallback {

    private RecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    private SmartRefreshLayout refreshLayout;
    private SearchDataInvoker invoker;
    private String keyWord;
    private String type;
    /**
     * One-based number of the last requested page. At 1, onSuccess replaces the list; at higher
     * values it appends.
     */
    private int pageIndex = 1;
    private int perPage = 10;

    /**
     * Only the three label strings below set type; any other label leaves it null, and a null
     * label makes the switch throw a NullPointerException. The third label gives an empty type,
     * which is passed to the search request as is.
     */
    public static SearchResultFragment getInstance(String keyword, String type) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.keyWord = keyword;

        switch (type) {
            case "图集":
                searchResultFragment.type =  "2";
                break;
            case "视频":
                searchResultFragment.type = "5" ;
                break;
            case "综合":
                searchResultFragment.type = "";
                break;
        }

        return searchResultFragment;
    }

    /**
     * Resetting pageIndex to 1 makes onSuccess clear the old rows instead of appending the new
     * keyword's hits to them.
     */
    public  void updateKeyword(String keyword) {
        this.keyWord = keyword;
        pageIndex = 1;
        getData(keyword);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }



    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(com.ve.demo.R.id.refreshLayout);
        // The invoker and the adapter from initRecycler must both exist before getData runs, since
        // getData uses both.
        invoker = new SearchDataInvoker(this);
        showStateView("loading",false);

        initRecycler();
        initRefresh();
        getData(keyWord);
    }


    /**
     * Does nothing for a null or empty keyword. Otherwise it records the keyword and asks for page
     * pageIndex of perPage rows, with this fragment as the callback. Load-more calls this too, so
     * the keyword is saved again on every page.
     */
    private void getData(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            invoker.saveSeachData(keyword);
            searchResultAdapter.keyWord = keyword;
            searchResultAdapter.type = type;
            invoker.searchByesList(keyword,type, pageIndex, perPage, this);
        }

    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; onError lowers it if the request
                // fails.
                pageIndex++;
                getData(keyWord);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchResultAdapter = new SearchResultAdapter(R.layout.adaptor_search_result);
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchResultAdapter.bindToRecyclerView(recyclerView);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The adapter shows this view while its list is empty. The image URL comes from the server
        // config, and the bundled no_content drawable is also passed to GlideUtils.
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNoContent(), imageView, null,getResources().getDrawable(R.drawable.no_content));
        searchResultAdapter.setEmptyView(view);

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are the SearchByesitem objects added in onSuccess. Their fields are copied
                // into a new ArticleItem, so the shared news opener can handle the hit with an
                // empty CatalogItem.
                SearchByesitem searchByesitem = (SearchByesitem) adapter.getData().get(position);
                ArticleItem articleItem = new ArticleItem();
                if (searchByesitem!=null) {
                    articleItem.setType(searchByesitem.type);
                    articleItem.setTitle(searchByesitem.title);
                    articleItem.setUrl(searchByesitem.url);
                    articleItem.setLogo(searchByesitem.logo);
                    articleItem.setId(searchByesitem.docId);
                    articleItem.setCatalogId(searchByesitem.catalogId);
                    articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");

                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(),searchByesitem.type,articleItem,new CatalogItem());

                    if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                        PageInfoBean pageInfoBean = new PageInfoBean();
                        // ChannelId starts empty, so it always takes the catalog id's string form.
                        // It falls back to "0" only when that form is empty.
                        String ChannelId = "";
                        if (TextUtils.isEmpty(ChannelId)) {
                            ChannelId += articleItem.getCatalogId();
                        }
                        if (TextUtils.isEmpty(ChannelId)) {
                            ChannelId = "0";
                        }
                        pageInfoBean.setChannelId(ChannelId);
                        pageInfoBean.setContentId(articleItem.getId() + "");
                        pageInfoBean.setContentType(articleItem.getType());
                        pageInfoBean.setPubTime(searchByesitem.publishdate_format);
                        pageInfoBean.setTitle(articleItem.getTitle());
                        pageInfoBean.setUrl(articleItem.getUrl());
                        SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
                    }
                }

            }
        });
    }


    @Override
    public void success(SearchMsgReceiver receiver) {

    }

    @Override
    public void fault(Object object) {

    }

    /**
     * Closes the loading state and ends both refresh animations before looking at the result, so
     * the layout is reset whatever arrives.
     */
    @Override
    public void onSuccess(SearchByesItemResult result) {
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            // A first page of 10 hits gives 10 rows; a second page of 10 after load-more appends
            // them, giving 20.
            if (pageIndex == 1) {
                searchResultAdapter.getData().clear();
                searchResultAdapter.getData().addAll(result.data.getMeta());
            }else {
                searchResultAdapter.getData().addAll(result.data.getMeta());
            }
            // When there are no more hits, the footer switches to its no-more-data state and
            // load-more stops triggering.
            if (result.haveMore()) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(false);
            }
            else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            // A null result empties the list, which brings up the empty view.
            searchResultAdapter.getData().clear();
        }

        // The list is edited in place, so the adapter is told to redraw once here.
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        closeStateView();
        // If page 3 fails, pageIndex goes back to 2, and the next load-more asks for page 3 again.
        // Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
