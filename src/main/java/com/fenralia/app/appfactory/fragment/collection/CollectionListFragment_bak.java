/*
 * Shows the user's collected articles, read and deleted through CollectionUtils, and reloads the
 * whole list on every onResume and after each swipe delete. A user who is not logged in has the
 * user id set to the literal "UserInfo", so reads and deletes both use that key. initView builds a
 * NewsListItemStyleAdaptor around a placeholder CatalogItem and installs the swipe menu only when
 * the activity's slideEdit extra allows it. setCollectionData swaps the adapter contents and
 * toggles the loading and empty views.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class CollectionListFragment_bak extends BaseNavigateFragment implements AdapterView.OnItemClickListener {
    public View mLoadingView;
    public ListView mCatalogContentItemListView;
    protected BaseAdaptor<ArticleItem> adaptor;
    protected Bundle arguments = null;
    public View mEmptyContent;
    protected TextView emptyTipsText;
    protected CatalogItem catalogItem;

    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";

    public void setAdaptor(BaseAdaptor<ArticleItem> adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Reads the full list for the current user id with no paging, so every call reloads
     * everything. The empty-tips text is set only when the list is empty, and a null emptyTipsText
     * is skipped.
     */
    protected void getCollectionData() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Assigning "UserInfo" as the id makes a logged-out user's entries share that one key for
        // both reading and deleting.
        if (!userInfo.isLogin())
            userInfo.setUserid("UserInfo");

        List<ArticleItem> list = CollectionUtils.getCollectionNewsList(getActivity(), userInfo.getUserid());
        setCollectionData(list);

        if (list.size() == 0) {
            if (emptyTipsText != null) {
                emptyTipsText.setText(R.string.nocollectionnews);
            }
        }
    }

    /**
     * Does nothing until an adaptor is set. An existing list is cleared and refilled in place
     * rather than replaced, so the adaptor keeps the same list object. The loading view is then
     * hidden, and the empty view shows exactly when the list is null or empty.
     */
    public void setCollectionData(List<ArticleItem> list) {
        if (adaptor == null)
            return;
        if (adaptor.getListContentData() == null) {
            adaptor.setListContentData(list);
        } else {
            adaptor.getListContentData().clear();
            adaptor.getListContentData().addAll(list);
        }
        adaptor.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        if (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) {
            mEmptyContent.setVisibility(View.VISIBLE);
        } else {
            mEmptyContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        mLoadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // The menu needs both the slideEdit extra, which counts as true when missing, and a list
        // view that really is a SwipeMenuListView in this layout.
        if (getActivity().getIntent().getBooleanExtra("slideEdit", true)
                && mCatalogContentItemListView instanceof SwipeMenuListView) {
            // Utility.isBirdLanguageConfig returning true selects direction -1; otherwise the
            // direction is 1.
            if (Utility.isBirdLanguageConfig(getActivity())) {
                ((SwipeMenuListView) mCatalogContentItemListView).setSwipeDirection(-1);
            } else {
                ((SwipeMenuListView) mCatalogContentItemListView).setSwipeDirection(1);
            }
            ((SwipeMenuListView) mCatalogContentItemListView).setMenuCreator(new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(0xFFFF3A30));
                    // set item width
                    deleteItem.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen60));
                    deleteItem.setTitle(getContext().getResources().getString(R.string.shanchu));
                    // set item title fontsize
                    deleteItem.setTitleSize(Utility.px2DP(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen16)));
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            });
            ((SwipeMenuListView) mCatalogContentItemListView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Index 0 is the only menu item. The item is deleted under the same id rule as
                    // getCollectionData, then the whole list is reloaded instead of one row being
                    // removed. Returning false lets the library close the menu.
                    if (index == 0) {
                        //删除
                        ArticleItem item = adaptor.getItem(position);
                        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                        if (!userInfo.isLogin())
                            userInfo.setUserid("UserInfo");
                        CollectionUtils.deleteCollectionNewsItem(getActivity(), userInfo.getUserid(), item);
                        getCollectionData();
                    }
                    return false;
                }
            });
        }
        mEmptyContent = findViewById(R.id.mEmptyContent);

        // arguments stays null when the fragment was given no arguments.
        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
        }
        // Placeholder catalog with id, type and code all "0", named with the collection string.
        // The adaptor receives it both through its constructor and through the catalogItem field
        // set below.
        catalogItem = new CatalogItem();
        catalogItem.setId("0");
        catalogItem.setCatalog_type("0");
        catalogItem.setCatalogCode("0");
        catalogItem.setCatname(getResources().getString(R.string.collection));

        setAdaptor(new NewsListItemStyleAdaptor(getActivity(), catalogItem));
        // The cast sits inside try, so an adaptor that is not a NewsListItemBaseAdaptor only
        // prints the exception and keeps the catalog from its constructor.
        try {
            ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setAdapter(adaptor);
        mCatalogContentItemListView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        // Loading here rather than in initView means returning to the screen picks up entries
        // added or removed elsewhere.
        super.onResume();
        getCollectionData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the data, so the position is shifted by the header count and
        // taps on a header are ignored.
        position = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (position < 0) return;
        ArticleItem item = adaptor.getItem(position);
        CatalogItem clickCatalogItem = new CatalogItem();
        clickCatalogItem.setCatname(getResources().getString(R.string.collection));
        // Each tap opens the item with a fresh CatalogItem whose id is the item's extend field
        // turned into a string and whose name is the collection string.
        clickCatalogItem.setId(String.valueOf("" + item.getExtendField()));
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, clickCatalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }
}
