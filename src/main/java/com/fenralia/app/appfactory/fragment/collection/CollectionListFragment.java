/*
 * Shows the logged-in user's saved entries in a swipe-menu list, with pull-to-refresh and
 * load-more, fetching one page of perPage entries at a time. initView wires the list and starts
 * the first load. onRefresh resets page to 1 and onLoadMore raises it; both disable further
 * gestures until getCollectionData's observer turns them back on. The page field links each
 * request to its response: page 1 replaces the adapter's entries, later pages are appended, and a
 * failed later page steps page back. Taps turn the entry's source and type into a type code and a
 * CatalogItem before opening it.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.BaseMode;
import com.fenralia.app.newsmodule.model.collection.CollectionListMode;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the logged-in user's collection entries, fetched from getLanmeLorApi. Tapping an
 * entry opens it through TikTokActivity or NewsItemClickUtils, and the single swipe menu item
 * removes the entry on the server.
 */
public class CollectionListFragment extends BaseNavigateFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, SwipeMenuListView.OnMenuItemClickListener {


    private XSmartRefreshLayout ptrLayout;
    private SwipeMenuListView listView;

    private CollectionListAdapter adapter;
    /**
     * One-based page index sent with each request; refresh resets it to 1, load more raises it,
     * and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Page size passed to the API on every request; nothing here changes it.
     */
    private int perPage = 20;
    private TextView emptyTipsText;

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.mXSmartRefreshLayout);
        listView = (SwipeMenuListView) findViewById(R.id.mCatalogContentItemListView);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CollectionListAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setSwipeDirection(1);
        listView.setOnItemClickListener(this);
        listView.setOnMenuItemClickListener(this);
        // Every row gets the same single-item menu, so the delete action is always menu index 0,
        // which onMenuItemClick checks.
        listView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(0xFFFF3A30));
                deleteItem.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen60));
                deleteItem.setTitle(getContext().getResources().getString(R.string.shanchu));
                // The dimen16 size is read in pixels and converted back with Utility.px2DP before
                // being used as the title size.
                deleteItem.setTitleSize(Utility.px2DP(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen16)));
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        // The loading state stays up until onNext or onError replaces it, or until a logged-out
        // check shows the empty state.
        showStateView("loading", false);
        getCollectionData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the page currently held in page. A logged-out user gets the empty state at once,
     * with refresh and load more both re-enabled so a later pull can try again.
     */
    protected void getCollectionData() {
        UserInfo info = UserInfo.getUserInfo(getActivity());
        if (!info.isLogin()) {
            ptrLayout.finishRefresh();
            ptrLayout.finishLoadMore();
            ptrLayout.setEnableRefresh(true);
            ptrLayout.setEnableLoadMore(true);
            showStateView("noContent", false);
            emptyTipsText.setText(R.string.nocollectionnews);
            return;
        }
        // The response is parsed into CollectionListMode by TransUtils.fastJSonTransform, and
        // RxUtils.schedulersTransformer then applies its schedulers before the observer runs.
        DataInvokeUtil.getLanmeLorApi().getCollectionList(info.getUserid(), page, perPage)
                .compose(TransUtils.fastJSonTransform(CollectionListMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<CollectionListMode>() {
                    @Override
                    public void onNext(CollectionListMode mode) {
                        // Every response ends both the refresh and load-more animations and
                        // re-enables refresh; load more is set further down from the paging data.
                        closeStateView();
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        ptrLayout.setEnableRefresh(true);
                        // When state is false nothing is shown, and load more keeps its current
                        // setting, which is off after a refresh or load-more gesture.
                        if (mode.isState()) {
                            boolean more;
                            // More pages exist only while lastPage exceeds the returned page: page
                            // 2 of lastPage 3 enables load more, and page 3 of 3 disables it.
                            more = mode.getPaging().getLastPage() > mode.getPaging().getPage();
                            ptrLayout.setEnableLoadMore(more);
                            if (mode.getData() != null && mode.getData().getMeta() != null) {
                                List<CollectionMeta> metas = mode.getData().getMeta();
                                // Page 1 replaces the adapter's list, so a refresh discards
                                // earlier pages, and an empty first page switches to the
                                // no-content state.
                                if (page == 1) {
                                    if (metas.size() == 0) {
                                        emptyTipsText.setText(R.string.nocollectionnews);
                                        showStateView("noContent", false);
                                    } else {
                                        adapter.setMetas(metas);
                                    }
                                } else {
                                    // Later pages are appended in arrival order, and an empty
                                    // later page adds nothing.
                                    adapter.addMetas(metas);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stepping back makes the next load more request the failed page again; a
                        // failed first page stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        ptrLayout.setEnableLoadMore(true);
                        ptrLayout.setEnableRefresh(true);
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        emptyTipsText.setText(R.string.nocollectionnews);
                        // Any failure, on the first or a later page, switches to the network state
                        // view.
                        showStateView("network", true);
                    }
                });
    }

    //delete favor
    private void deleteCollection(final CollectionMeta meta) {
        UserInfo info = UserInfo.getUserInfo(getActivity());
        DataInvokeUtil.getLanmeLorApi().deleteCollection(meta.getId(), info.getUserid(), "DELETE")
                .compose(TransUtils.fastJSonTransform(BaseMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                    @Override
                    public void onNext(BaseMode mode) {
                        if (mode.isState()) {
                            // Removal goes by object, not by position, so rows that shift while
                            // the request runs do not change which entry is removed.
                            adapter.getMetas().remove(meta);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the only menu item, the delete entry built in initView. Returning false lets
        // the swipe library close the menu after the click.
        if (index == 0) {
            CollectionMeta meta = adapter.getMeta(position);
            deleteCollection(meta);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionMeta meta = adapter.getMeta(position);
        ArticleItem item = new ArticleItem();
        item.setId(meta.getSource_id());
        item.setLogo(meta.getLogo());
        item.setTitle(meta.getTitle());
        item.setSummary(meta.getSummary());
        item.setUrl(meta.getUrl());
        item.setHtmlUrl(meta.getUrl());
        Pair<Integer, CatalogItem> catalogItemPair = convertToCatalogItem(meta.getSource(), meta.getType());
        item.setType(catalogItemPair.first);

        if (meta.getType() == 5) {
            ArrayList<ArticleItem> list = new ArrayList<>();
            list.add(item);
            TikTokActivity.startActivity(requireContext(), list, 0, "", 0, 0);
        } else {
            // Source 6 reuses the converted CatalogItem, giving it the entry's source_id and
            // title. The payload is that CatalogItem unless the converted type is 10, in which
            // case the ArticleItem is passed instead. For example, source 6 with type 100001
            // becomes type 10011 and passes the CatalogItem.
            if (meta.getSource() == 6) {
                catalogItemPair.second.setId(meta.getSource_id() + "");
                catalogItemPair.second.setCatname(meta.getTitle() + "");
                Parcelable data = catalogItemPair.second;
                if(item.getType() == 10){
                    data = item;
                }
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), catalogItemPair.first, data, catalogItemPair.second);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), catalogItemPair.first, item, catalogItemPair.second);
            }
        }
    }

    //change source to catalogItem
    private Pair<Integer, CatalogItem> convertToCatalogItem(int source, int type) {
        CatalogItem catalogItem = new CatalogItem();
        int newType = type;
        if (source == 3) {
            catalogItem.setCatalog_type("7");
            newType = 1008611;
        } else if (source == 4) {
            newType = 911;
            catalogItem.setCatalog_type("36");
        } else if (source == 5) {
            catalogItem.setCatalog_type("4");
            newType = 8;
        } else if (source == 6) {
            catalogItem.setCatalog_type("16");
            if (type == 100001) {
                newType = 10011;
            } else if (type == 100002) {
                newType = 10010;
            }
        } else {
            catalogItem.setCatalog_type("1");
        }
        return new Pair<>(newType, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures stay off until the response arrives, so a refresh cannot reset page while
        // a load-more request is running; the observer turns them back on.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        getCollectionData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Starts again from the first page, whose response replaces the whole list.
        page = 1;
        getCollectionData();
    }
}
