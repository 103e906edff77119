/*
 * Construction builds the adapter and invoker and wires the list's clicks. When tagId is non-null,
 * it also registers a local receiver for that action, but it loads nothing because catalogItem is
 * still null. updateData, from the receiver or a direct call, sets the column, resets page to 1
 * and loads. loadMore asks for the next page. success rebuilds the single group on page 1 and
 * otherwise appends, while fault steps page back. The owner must call dispose to destroy the
 * invoker and unregister the receiver.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.view.XSmartRefreshLayout;

import java.util.ArrayList;

/**
 * The news list under the components of a component page. It shows the articles of catalogItem
 * (the page's own column, or the tab a table component chose: a tap on such a tab is broadcast
 * locally with the page's tag as action and the tab's column as "data"), pages them as the user
 * scrolls, and opens a tapped article.
 */
public class BottomComponentChooseUtils implements DataInvokeCallBack<ArticleListData> {

    /** the name the page gives its components (table components switch this list) */
    public final String CHOOSE_CPNAV = "ChooseComponentNavigate";
    /**
     * The number of articles asked for per request.
     */
    public static final int PAGE_SIZE = 15;

    public ExpandableListView mCatalogContentItemListView;
    public Activity activity;
    /**
     * Must be set before any play icon is tapped, because the adapter's listener calls it without
     * a null check.
     */
    public PlayClickListener playClickListener;
    public BottomNewsExpandListAdaptor newsListItemStyleAdaptor;
    /**
     * Stays null until updateData, and while it is null both load and loadMore do nothing.
     */
    public CatalogItem catalogItem;
    public VideoListPlayerUtil mVideoListPlayerUtil;
    public NewsListDataInvoker newsListDataInvoker;

    private final XSmartRefreshLayout refreshLayout;
    private final ComponentContainer componentContainer;
    /**
     * The broadcast action to listen on. When it is null, no receiver is registered or
     * unregistered.
     */
    private final String tagId;
    /**
     * Counts from 1. loadMore raises it before the request, and fault lowers it again.
     */
    private int page = 1;
    /**
     * True from a request until its answer or failure. Only updateData reads it, to drop a running
     * request.
     */
    private boolean loading = false;

    private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a CatalogItem under "data" are ignored.
            CatalogItem item = intent.getParcelableExtra("data");
            if (item != null) updateData(item);
        }
    };

    public BottomComponentChooseUtils(XSmartRefreshLayout refreshLayout, Activity activity, ExpandableListView listView,
                                      String tagId, ComponentContainer componentContainer) {
        this.refreshLayout = refreshLayout;
        this.activity = activity;
        this.mCatalogContentItemListView = listView;
        this.tagId = tagId;
        this.componentContainer = componentContainer;
        initAdapter();
        initNewsList();
        listView.setGroupIndicator(null);
        // Returning true consumes group clicks, so the invisible groups cannot be collapsed and
        // hide their rows.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ArticleItem item = newsListItemStyleAdaptor.getChild(groupPosition, childPosition);
                // Opens the article with its own type and the column currently shown.
                NewsItemClickUtils.OpenItemNewsHandle(BottomComponentChooseUtils.this.activity, item.getType(), item, catalogItem);
                return true;
            }
        });
        if (tagId != null) {
            // Registered with the activity's LocalBroadcastManager, and must be balanced by
            // dispose.
            LocalBroadcastManager.getInstance(activity).registerReceiver(tabReceiver, new IntentFilter(tagId));
        }
    }

    public void initAdapter() {
        if (newsListItemStyleAdaptor == null) {
            // The rows reach playClickListener when a play icon is tapped: it is set after construction.
            newsListItemStyleAdaptor = new BottomNewsExpandListAdaptor(activity, new PlayClickListener() {
                @Override
                public void onPlayIcoClick(View rootView, ViewGroup container, ArticleItem item) {
                    playClickListener.onPlayIcoClick(rootView, container, item);
                }
            });
        }
        // catalogItem is still null during construction, so the adapter's copy only becomes
        // meaningful after updateData.
        newsListItemStyleAdaptor.catalogItem = catalogItem;
    }

    public void initNewsList() {
        // A fresh invoker replaces one that reports itself disposed, which is how loading resumes
        // after updateData destroys a running one.
        if (newsListDataInvoker == null || newsListDataInvoker.isDisposed()) {
            newsListDataInvoker = new NewsListDataInvoker(this);
        }
    }

    /** Shows the articles of another column (a tab of a table component) from its first page. */
    public void updateData(CatalogItem item) {
        if (loading && newsListDataInvoker != null) {
            // Only a request still in flight is destroyed, so the previous column's late answer is
            // not mixed into the new one.
            newsListDataInvoker.destory();
        }
        catalogItem = item;
        newsListItemStyleAdaptor.catalogItem = item;
        page = 1;
        load();
    }

    public void loadMore() {
        if (catalogItem == null) {
            // With no column chosen, the load-more footer is closed at once.
            refreshLayout.finishLoadMore();
            return;
        }
        page++;
        load();
    }

    private void load() {
        if (catalogItem == null) return;
        initNewsList();
        loading = true;
        // Requests the current page of catalogItem, PAGE_SIZE articles at a time.
        newsListDataInvoker.getArticleListById(catalogItem.getId(), page, PAGE_SIZE);
    }

    @Override
    public void success(ArticleListData data) {
        loading = false;
        // A first page, or an adapter with no group yet, rebuilds one group for catalogItem. Later
        // pages append to group 0.
        if (page == 1 || newsListItemStyleAdaptor.baseExpandableLisChilds.isEmpty()) {
            newsListItemStyleAdaptor.baseExpandableListParents.clear();
            newsListItemStyleAdaptor.baseExpandableLisChilds.clear();
            newsListItemStyleAdaptor.baseExpandableListParents.add(catalogItem);
            newsListItemStyleAdaptor.baseExpandableLisChilds.add(new ArrayList<ArticleItem>());
        }
        // A null article list adds nothing but still refreshes the list and the footers.
        if (data.articleList != null) {
            newsListItemStyleAdaptor.baseExpandableLisChilds.get(0).addAll(data.articleList);
        }
        newsListItemStyleAdaptor.notifyDataSetChanged();
        // Every group is expanded because the group headers have zero height, and a collapsed
        // group would hide its rows for good.
        for (int i = 0; i < newsListItemStyleAdaptor.getGroupCount(); i++) {
            mCatalogContentItemListView.expandGroup(i);
        }
        refreshLayout.finishRefresh();
        // haveMore decides whether the footer can load again or shows that there is no more data.
        if (data.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void fault(Object error) {
        loading = false;
        // For example, if loadMore moves page from 2 to 3 and the request fails, page returns to
        // 2, so the next loadMore asks for 3 again. Page 1 never drops below 1.
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void dispose() {
        // Cancels any pending request, then unregisters the receiver registered in the
        // constructor.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        if (tagId != null && activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(tabReceiver);
        }
    }
}
