/*
 * Search entry screen that shows the user's search history, hot words and hot articles, then hands
 * a submitted keyword off to a separate result screen. onCreate sets things up in a fixed order
 * (intent options, view lookup, input filter, both lists, listeners) and then asks for history and
 * hot data; hot data arrives asynchronously through SearchDataInvoker and comes back to success or
 * fault. Submitting text, tapping a history or hot-word chip, or arriving with ATTACH_DATA all go
 * through search, which opens another activity and finishes this one. An in-place, paged result
 * list is also kept, driven by pageIndex, the news/app tab flags and the refresh layout's
 * load-more callbacks, with replies arriving in resultData.
 */
package com.fenralia.app.appfactory.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.HotArticleSearchAdaptor;
import com.fenralia.app.asr.SearchAppAdapter;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EditTextWithDel;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.activity.microlive.SkipFirstDecoration;
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.fenralia.app.newsmodule.model.HotSearchMsgReceiver;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;
import com.fenralia.app.newsmodule.model.SearchHotArticleItem;
import com.fenralia.app.newsmodule.model.SearchHotWordItem;
import com.fenralia.app.newsmodule.model.SearchMsgReceiver;
import com.fenralia.app.newsmodule.model.SearchNewsItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The activity is its own callback for data loads, view clicks, list item clicks, combined
 * news/app results and load-more, so every asynchronous reply is handled by methods of this same
 * instance.
 */
public class SearchActivity extends BaseBackActivity implements DataInvokeCallBack<SearchMsgReceiver>, View.OnClickListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack, OnRefreshLoadMoreListener {
    /**
     * Page number of the in-place result list. refresh resets it to 1 and loadMore increments it
     * before requesting. The value 1 decides whether a reply replaces or appends to the adapter
     * data.
     */
    int pageIndex = 1;
    /**
     * Page size sent with every request from setSearchedData.
     */
    final int perPage = 10;
    protected EditTextWithDel searchText;
    protected String searchKeyWords;//搜索关键字
    private View searchNoData;
    protected TextView cancel;
    private RecyclerViewHF mResultRecyclerView;

    private RecyclerViewHF hotWordRecyclerView;

    private WrapLinearLayout searchHistoryWrapper;
    private WrapLinearLayout searchHotWrapper;
    private View headerView;
    private View clearIcon;
    private SearchListItemRecyclerAdaptor mSIRAdaptor;
    private HotArticleSearchAdaptor mHasAdaptor;

    private View llSearchResultContainer;
    /**
     * Created in initSimple, then destroyed and cleared to null in finish.
     */
    SearchDataInvoker searchDataInvoker;

    private View searchHotArticleTab;
    private View searchHistoryTab;
    private View searchHotWordsTab;
    /**
     * Category option set in initSimple: the intent's value, or the server's open_search_category
     * when the intent carries none.
     */
    private int open_category = 0;
    SimpleDialog simpleDialog;
    private XSmartRefreshLayout refreshLayout;
    /**
     * 判断是否是热词搜索
     */
    private boolean isSearchHot;
    /**
     * 判断是否展示搜索结果，否则展示空展示区域
     */
    private boolean isSearchResultShow;
    /**
     * Tint color applied to the cancel button text in findViews.
     */
    int mainColor = DefaultBgUtil.getTintColor(this);
    private boolean isPolitics = false;//是否是智能问政

    MagicIndicator tabLayout;
    /**
     * Together with invokeApp, selects which result sources setSearchedData requests; the tab
     * click handler keeps exactly one of the two true.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;
    /**
     * Created in initSearchResultRecyclerView, but attached to the result list only when a first
     * page of app results arrives.
     */
    SearchAppAdapter searchAppAdapter;
    protected View topBar;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_new;
    }

    /**
     * Launches the screen for a category id and forces open_category to 0, so initSimple uses 0
     * instead of the server default; setSearchedData later reads catId.
     */
    public static void start(Context host,String catId){
        Intent intent = new Intent(host,SearchActivity.class);
        intent.putExtra("catId",catId);
        intent.putExtra("open_category", 0);
        host.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //是否是智能问政
        isPolitics = getIntent().getBooleanExtra("isPolitics", false);
        // These calls depend on their order: initSimple must create searchDataInvoker before
        // initSearch uses it, and findViews must fill the view fields before the filter, list
        // setup and listeners touch them.
        initSimple();
        findViews();
        setEditTextInhibitInputSpeChat(searchText);
        initNoneRecyclerView();
        initSearchResultRecyclerView();
        setClickListener();
        initSearch();

        // Text passed under the ATTACH_DATA key is searched right away, which leaves this screen.
        // Otherwise the keyboard is toggled and the field focused for typing.
        String attachData = getIntent().getStringExtra("android.intent.action.ATTACH_DATA");

        if (!TextUtils.isEmpty(attachData)) {
            searchText.setText(attachData);
            searchText.setSelection(searchText.getText().length());
            search(attachData);

        } else {
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();
        }


        tabLayout = findViewById(R.id.tab);
        // The news/app tab bar is built only when third-party search is enabled in server config
        // (value 1); otherwise it stays hidden.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty != 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            String[] title = new String[]{"资讯", "应用"};
            // FragmentContainerHelper animates the indicator from handlePageSelected calls alone,
            // since no ViewPager is attached here.
            final FragmentContainerHelper helper = new FragmentContainerHelper();
            helper.attachMagicIndicator(tabLayout);

            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return title.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    AppFontToolKt.setTextViewFont(titleView);
                    // Selected and normal colors are equal, so titles keep their color on
                    // selection and only the indicator line marks the current tab.
                    titleView.setSelectedColor(0xFF333333);
                    titleView.setNormalColor(0xFF333333);
                    titleView.setText(title[index]);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tab 0 requests news only and tab 1 apps only; onRefresh then
                            // restarts from page 1 with the new source.
                            if (index == 0) {
                                invokeNews = true;
                                invokeApp = false;

                            } else {
                                invokeNews = false;
                                invokeApp = true;
                            }
                            helper.handlePageSelected(index);
                            onRefresh(refreshLayout);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY holds the line at the fixed dimen18 width under each title
                    // instead of matching the title's width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    indicator.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.dimen18));
                    indicator.setRoundRadius(getResources().getDimensionPixelOffset(R.dimen.dimen3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                    return indicator;
                }


            });
            tabLayout.setNavigator(commonNavigator);

            // Selects the news tab at start, matching the initial invokeNews true and invokeApp
            // false.
            helper.handlePageSelected(0);

        }

    }

    /**
     * 初始化搜索的结果RecyclerView
     */
    private void initSearchResultRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRecyclerView.setHasFixedSize(false);
        mResultRecyclerView.setItemAnimator(null);
        mResultRecyclerView.addItemDecoration(new DividerItemDecoration(SearchActivity.this, DividerItemDecoration.VERTICAL));
        mResultRecyclerView.setLayoutManager(linearLayoutManager);
        mResultRecyclerView.setNestedScrollingEnabled(false);
        mSIRAdaptor = new SearchListItemRecyclerAdaptor(SearchActivity.this);
        mResultRecyclerView.setAdapter(mSIRAdaptor);

        // Built here, but it reaches the list only through success(SearchAppResult) on a first
        // page.
        searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        mSIRAdaptor.setItemClickListener(this);
    }

    /**
     * 当显示的是无内容时的RecyclerView（热词与搜索历史）
     */
    private void initNoneRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hotWordRecyclerView.setHasFixedSize(false);
        hotWordRecyclerView.setItemAnimator(null);
        hotWordRecyclerView.addItemDecoration(new SkipFirstDecoration(this, DividerItemDecoration.VERTICAL));
        hotWordRecyclerView.setLayoutManager(linearLayoutManager);
        hotWordRecyclerView.setNestedScrollingEnabled(false);
        mHasAdaptor = new HotArticleSearchAdaptor(SearchActivity.this);
        mHasAdaptor.setItemClickListener(this);
        hotWordRecyclerView.setAdapter(mHasAdaptor);
        // The header holds the history and hot-word chip areas with their section titles, so they
        // scroll above the hot article rows.
        hotWordRecyclerView.addHeaderView(headerView);
    }

    /**
     * 初始化数据
     */
    private void initSimple() {
        // 9 is the default used when no value is supplied; only then does the server's category
        // setting apply.
        int open_category = getIntent().getIntExtra("open_category", 9);

        if (open_category == 9) {
            this.open_category = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_category;
        } else {
            this.open_category = open_category;
        }

        // Hides the base class's back bar; the cancel button on this screen acts as back instead.
        mTop_backContainer.setVisibility(View.GONE);
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setCancelable(true);
        //网络请求，搜索历史记录，搜索热点词，搜索结果
        searchDataInvoker = new SearchDataInvoker(this);
    }

    /**
     * 页面View的初始化
     */
    private void findViews() {
        mResultRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerViewResult);
        llSearchResultContainer = Utility.findViewById(mRootView, R.id.ll_search_result);
        hotWordRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerView);
        // Any touch on the hot list hides the keyboard. Returning false leaves the event
        // unconsumed, so the list still scrolls and its rows still get clicks.
        hotWordRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBroad();
                return false;
            }
        });
        // With a null parent the attach flag has no effect; the header is attached later by
        // addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.hot_search_head, null, true);

        searchHistoryWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_list_wrapper);
        searchHistoryTab = Utility.findViewById(headerView, R.id.tab_search_history);
        searchHotWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_hot_wrapper);
        searchHotArticleTab = Utility.findViewById(headerView, R.id.hot_article_tab);
        searchHotWordsTab = Utility.findViewById(headerView, R.id.hot_words_tab);

        clearIcon = Utility.findViewById(headerView, R.id.clearIcon);
        searchText = (EditTextWithDel) Utility.findViewById(mRootView, com.torvarex.hkkp.cw.android.R.id.searchText);
        searchNoData = Utility.findViewById(mRootView, R.id.search_no_data);
        refreshLayout = (XSmartRefreshLayout) Utility.findViewById(mRootView, com.ve.demo.R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more gestures reach onLoadMore; refresh is started
        // from code.
        refreshLayout.setEnableRefresh(false);
        cancel = (TextView) Utility.findViewById(mRootView, R.id.cancel);
        topBar = Utility.findViewById(mRootView, R.id.topBar);
        clearIcon.setOnClickListener(this);
        cancel.setTextColor(mainColor);

    }

    /**
     * 初始化搜索的数据，热词和历史记录。
     */
    private void initSearch() {
        //搜索历史记录
        initSearchHistory();
        //热搜索词
        initSearchHot();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so history and hot data are requested twice on
        // first launch.
        initSearch();//每次返回到搜索界面的时候刷新历史记录数据
    }

    private void initSearchHot() {
        // The flag lets fault tell that a failing request was the hot request and hide the hot
        // sections; success clears it.
        isSearchHot = true;
        searchDataInvoker.getSearchHot(-1);

    }

    private void initHotArticleWrapper(List<SearchHotArticleItem> hotArticles) {
        mHasAdaptor.setData(hotArticles);
        mHasAdaptor.notifyDataSetChanged();
    }

    /**
     * 热搜词
     *
     * @param hotwordes
     */
    private void initHotwordsWrapper(List<SearchHotWordItem> hotwordes) {
        // Old chips are removed first so repeated loads, which happen on every resume, do not pile
        // up.
        searchHotWrapper.removeAllViews();
        if (hotwordes == null) return;
        for (int i = 0; i < hotwordes.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchHotWordItem searchHistoryItem = hotwordes.get(i);
            String data = searchHistoryItem.getHotName();
            // Names longer than five characters are cut to five plus "...". For example,
            // "abcdefgh" shows as "abcde...".
            if (!TextUtils.isEmpty(data) && data.length() > 5) {
                data = data.substring(0, 5) + "...";
            }
            // Font setup errors are swallowed so that one chip's failure does not stop the rest
            // from being built.
            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {

            }

            textView.setTextColor(Color.parseColor("#666666"));

            textView.setText(data + "");
            textView.setTextSize(16);
            // The tag carries the item so onClick can tell a hot-word chip from a history chip and
            // search the full, untruncated name.
            textView.setTag(searchHistoryItem);
            textView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHotWrapper.addView(textView);
            textView.setOnClickListener(this);
        }


    }

    /**
     * 给页面添加事件监听
     */
    private void setClickListener() {
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, including through onBackPressed, rebuilds the history chips;
                // typing text changes neither list.
                if (searchText.getText().length() == 0) {
                    initSearchHistory();
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires on the keyboard's search action or a hardware Enter key. With empty text,
                // handled stays false, so the event is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(searchText.getText())) {
                        search(searchText.getText().toString());
                        handled = true;

                    }
                }
                return handled;
            }
        });

        // This activity receives both onLoadMore and onRefresh.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 初始化搜索历史记录
     */
    protected void initSearchHistory() {
        // Called on create, on every resume and whenever the field is emptied; each call rebuilds
        // the chips from scratch.
        List<SearchHistoryItem> items = searchDataInvoker.getSearchHistory();
        searchHistoryWrapper.removeAllViews();
        // With no history, the section and its title are hidden and no chips are made.
        if (items == null || items.size() == 0) {
            hideSearchHistory();
            return;
        } else {
            showSearchHistoryView();
        }
        //反转，新搜索的内容在前
        Collections.reverse(items);

        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchHistoryItem searchHistoryItem = items.get(i);
            String data = searchHistoryItem.getData();
            if (!TextUtils.isEmpty(data) && data.length() > 5) {
                data = data.substring(0, 5) + "...";
            }
            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {

            }

            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(data + "");
            // As with hot words, the tag lets onClick search the full stored text rather than the
            // shortened label.
            textView.setTag(searchHistoryItem);
            textView.setTextSize(16);
            textView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHistoryWrapper.addView(textView);
            textView.setOnClickListener(this);
        }

    }

    /**
     * Every search leaves this screen. Politics mode opens the politics search with the keyword;
     * otherwise SearchResultPKActivity opens with the keyword under "keyWord". Both paths finish
     * this activity.
     */
    protected void search(String SearchKeywords) {
        // Search statistics are reported on a background task only when the tenantid resource
        // matches one specific tenant.
        if("sydst".equals(this.getResources().getString(R.string.tenantid))){
            SdkRun.addTask(()->{
                UarStatisticsUtils.statisticsSearch(SearchKeywords);
            });
        }
        if (isPolitics) {
            SearchPoliticsActivity.Companion.startActivity(SearchKeywords, this);
            finish();
            return;
        }

        Intent toAggr = new Intent(this, SearchResultPKActivity.class);
        toAggr.putExtra("keyWord", SearchKeywords);
        startActivity(toAggr);
        finish();


    }

    /**
     * Requests one page of in-place results for searchKeyWords with the current page, page size,
     * source flags and the intent's catId; the reply arrives in resultData.
     */
    protected void setSearchedData() {
        String catId = getIntent().getStringExtra("catId");
        // autoRefresh plays the loading animation, because pull-to-refresh is disabled.
        refreshLayout.autoRefresh();
        if (pageIndex == 1) {
            // On page 1 any earlier no-more-data state is cleared, so load-more works again for
            // the new query.
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        }

        // Both adapters receive the keyword as well as the request.
        mSIRAdaptor.searchKeyWords = searchKeyWords;
        searchAppAdapter.setKeyWord(searchKeyWords);
        searchDataInvoker.searchNewsAndApp(searchKeyWords, pageIndex, perPage, invokeNews, invokeApp, this, catId);
    }


    @Override
    public void finish() {
        // search calls finish right after starting the next activity, so the dialog is dismissed
        // and the invoker destroyed as soon as the screen hands off.
        super.finish();
        simpleDialog.dismiss();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
        searchDataInvoker = null;
    }

    @Override
    public void onBackPressed() {
        // While results are shown, back returns to the history and hot view and clears the field
        // instead of closing; a second back closes the screen.
        if (isSearchResultShow) {
            hiddeSearchResultView();
            showSearchNoneView();
            // Clearing the text triggers the TextWatcher, which rebuilds the history chips.
            searchText.setText("");
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void success(SearchMsgReceiver msg) {

        // Any successful reply ends the pending hot request state, so a later fault does not hide
        // the hot sections.
        if (isSearchHot) {
            isSearchHot = false;
        }

        refreshLayout.finishRefresh();

        // Branches on the exact simple class name. A reply counts as a result page only if its
        // runtime class is SearchMsgReceiver itself; HotSearchMsgReceiver replies take the second
        // branch.
        if (msg.getClass().getSimpleName().equals(SearchMsgReceiver.class.getSimpleName())) {
            // more tells whether another page exists; without it, load-more is closed with the
            // no-more-data state.
            if (msg.more) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            simpleDialog.dismiss();
            // Page 1 replaces the data and reattaches the news adapter, which also swaps out
            // searchAppAdapter if app results were shown. Later pages append.
            if (pageIndex == 1) {
                mSIRAdaptor.setData(msg.searchNewsItems);
                mResultRecyclerView.setAdapter(mSIRAdaptor);
            } else {
                mSIRAdaptor.getData().addAll(msg.searchNewsItems);
            }

            if (mSIRAdaptor.getData().size() != 0) {
                if (pageIndex == 1) {
                    mResultRecyclerView.notifyDataSetChanged();
                } else {
                    int recyclerViewItemCount = mSIRAdaptor.getItemCount();
                    int additemCount = msg.searchNewsItems.size();
                    // Only the new rows are announced. For example, holding 10 items and receiving
                    // 10 gives a count of 20, so the range starts at 20 − 10 = 10 with length 10.
                    mResultRecyclerView.notifyItemRangeInserted(recyclerViewItemCount - additemCount, additemCount);
                }
            }

            int count = mSIRAdaptor.getItemCount();


            // The result area is shown and the hot list hidden even when the list is empty;
            // resultData then switches to the no-data view.
            showSearchResultView();
            hiddeSearchNoneView();

        } else if (msg.getClass().getSimpleName().equals(HotSearchMsgReceiver.class.getSimpleName())) {
            HotSearchMsgReceiver hotSearchMsgReceiver = (HotSearchMsgReceiver) msg;//热搜
            // Hot articles and hot words are shown independently, and each section is hidden when
            // its list is null or empty.
            if (hotSearchMsgReceiver.hotArticles != null && hotSearchMsgReceiver.hotArticles.size() != 0) {
                showHotArticles();
                initHotArticleWrapper(hotSearchMsgReceiver.hotArticles);

            } else {
                //隐藏热搜文章
                hideHotArticles();
            }

            if (hotSearchMsgReceiver.hotwordes != null && hotSearchMsgReceiver.hotwordes.size() != 0) {
                showHotWords();
                initHotwordsWrapper(hotSearchMsgReceiver.hotwordes);
            } else {
                hideHotWords();
            }


        }
    }

    /**
     * Replaces the refresh layout with the no-data view, and hiddenNoDataContent reverses it. The
     * visibility checks skip calls that would change nothing.
     */
    private void showNoDataContent() {
        if (refreshLayout.getVisibility() != View.GONE)
            refreshLayout.setVisibility(View.GONE);
        if (searchNoData.getVisibility() != View.VISIBLE)
            searchNoData.setVisibility(View.VISIBLE);
    }

    public void hiddenNoDataContent() {
        if (refreshLayout.getVisibility() != View.VISIBLE)
            refreshLayout.setVisibility(View.VISIBLE);
        if (searchNoData.getVisibility() != View.GONE)
            searchNoData.setVisibility(View.GONE);
    }

    //显示热搜词
    private void showHotWords() {
        if (searchHotWordsTab.getVisibility() != View.VISIBLE)
            searchHotWordsTab.setVisibility(View.VISIBLE);
    }

    //隐藏热搜词
    private void hideHotWords() {
        if (searchHotWordsTab.getVisibility() != View.GONE)
            searchHotWordsTab.setVisibility(View.GONE);
    }

    //隐藏热搜文章
    private void hideHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.GONE)
            searchHotArticleTab.setVisibility(View.GONE);
    }

    //显示热搜文章
    private void showHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.VISIBLE)
            searchHotArticleTab.setVisibility(View.VISIBLE);
    }


    @Override
    public void fault(Object msg) {

        // Both refresh and load-more are finished so the layout does not stay in a loading state,
        // and a toast reports the failure.
        LogUtil.i("faultABC");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        simpleDialog.dismiss();
        ToastUtil.show(this, R.string.search_fail);

        // If the hot request is what failed, both hot sections are hidden so neither shows without
        // data.
        if (isSearchHot) {
            isSearchHot = false;
            hideHotArticles();
            hideHotWords();

        }
    }

    @Override
    public void fault() {
        // The no-argument failure reuses the same handling with an empty message.
        fault("");
    }

    /**
     * Installs a filter that rejects a whole insertion when it contains any listed symbol. For
     * example, pasting "a#b" inserts nothing, while "ab" is kept. setFilters replaces any filters
     * the field already had.
     */
    public void setEditTextInhibitInputSpeChat(EditTextWithDel editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}\\[\\]<>/~！@#￥%&*|{}【】]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    // Returning "" drops the inserted text; returning null keeps it unchanged.
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    public void onClick(View v) {
        // cancel behaves like back, so when results are shown it returns to the history view
        // instead of closing.
        if (v == cancel) {
            onBackPressed();
        } else if (v == clearIcon) {
            // Stored history is cleared and the section hidden; the old chips stay in the hidden
            // wrapper until the next initSearchHistory rebuild removes them.
            searchDataInvoker.clearSearchHistory();
            hideSearchHistory();
        } else if (v instanceof TextView) {
            //说明是文字标签
            Object o = v.getTag();
            // A chip click puts the full text in the field, moves the cursor to its end and
            // searches, which leaves the screen.
            if (o instanceof SearchHistoryItem) {
                SearchHistoryItem searchHistoryItem = (SearchHistoryItem) o;
                searchText.setText(searchHistoryItem.getData());
                searchText.setSelection(searchText.getText().length());
                search(searchHistoryItem.getData());
            } else if (o instanceof SearchHotWordItem) {
                SearchHotWordItem searchHotWordItem = (SearchHotWordItem) o;
                searchText.setText(searchHotWordItem.getHotName());
                searchText.setSelection(searchText.getText().length());
                search(searchHotWordItem.getHotName());
            }
        }
    }

    /**
     * 隐藏搜索历史
     */
    private void hideSearchHistory() {
        searchHistoryWrapper.setVisibility(View.GONE);
        searchHistoryTab.setVisibility(View.GONE);
    }

    /**
     * 展示搜索历史
     */
    public void showSearchHistoryView() {
        searchHistoryWrapper.setVisibility(View.VISIBLE);
        searchHistoryTab.setVisibility(View.VISIBLE);
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResultView() {
        // isSearchResultShow decides how onBackPressed behaves, and it is changed only by this
        // method and hiddeSearchResultView.
        isSearchResultShow = true;
        llSearchResultContainer.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏搜索结果
     */
    private void hiddeSearchResultView() {
        isSearchResultShow = false;
        if (llSearchResultContainer.getVisibility() != View.GONE) {
            llSearchResultContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏空搜索
     */
    private void hiddeSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.GONE) {
            hotWordRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示空搜索
     */
    private void showSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.VISIBLE) {
            hotWordRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int startPosition, boolean isLongClick, BaseRecyclerAdapter adapter) {
        // The click is handled according to which adapter raised it: search result rows or hot
        // article rows.
        if (adapter == mSIRAdaptor) {
            SearchNewsItem item = (SearchNewsItem) adapter.getItem(startPosition);
            if (item != null) {
                // Before opening, the catalog id and name are blanked, the "tag" key is removed
                // from the original JSON, and orginData is rewritten from the edited object. JSON
                // errors are printed and the item still opens.
                item.catalogItem.setId("");
                item.catalogItem.setCatname("");
                try {
                    item.articleItem.orginDataObject.remove("tag");
                    item.articleItem.orginData = item.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Two specific type codes open through the longer overload with 0, true, true; all
                // other types use the short form.
                if (4 == item.articleItem.getType() || 1008611 == item.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
                } else {
                    // For search results, isBigImageStyle is set to true when the server's
                    // content_list_images setting equals "4".
                    boolean showSmall = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_images().equals("4");
                    item.articleItem.isBigImageStyle = showSmall;
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
                }
            }
        } else if (adapter == mHasAdaptor) {
            SearchHotArticleItem hotItem = (SearchHotArticleItem) adapter.getItem(startPosition);
            if (hotItem != null) {
                hotItem.catalogItem.setId("");
                hotItem.catalogItem.setCatname("");

                try {
                    hotItem.articleItem.orginDataObject.remove("tag");
                    hotItem.articleItem.orginData = hotItem.articleItem.orginDataObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (4 == hotItem.articleItem.getType() || 1008611 == hotItem.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, hotItem.articleItem.getType(), hotItem.articleItem, hotItem.catalogItem, 0, true, true);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(this, hotItem.articleItem.getType(), hotItem.articleItem, hotItem.catalogItem);
                }
            }

        }
    }

    @Override
    public void resultData(SearchMsgReceiver searchMsgReceiver, SearchAppResult searchAppResult) {
        // The hot list is hidden for any reply, before it is known whether results exist.
        hotWordRecyclerView.setVisibility(View.GONE);
        if (searchMsgReceiver != null) {
            // News rows go through success; if the adapter is still empty afterwards, the no-data
            // view is shown.
            success(searchMsgReceiver);
            int count = mSIRAdaptor.getItemCount();
            if (count == 0) {
                showNoDataContent();
            }
        }

        if (searchAppResult != null) {
            // App rows go through success(SearchAppResult), which also swaps the adapter on page
            // 1; an empty app adapter shows the no-data view.
            success(searchAppResult);
            int count = searchAppAdapter.getItemCount();
            if (count == 0) {
                showNoDataContent();
            }
        } else {

            // When no app result came back, the tab bar is revealed if third-party search is
            // enabled, the result area is shown, and the no-data view is hidden if news rows
            // exist.
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty == 1) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            showSearchResultView();
            hiddeSearchNoneView();
            if (mSIRAdaptor.getItemCount() != 0) {
                hiddenNoDataContent();
            }
        }
    }

    /**
     * Pages app results the same way as news: page 1 replaces the data, attaches searchAppAdapter
     * and scrolls to the top, while later pages append. haveMore decides whether load-more stays
     * open.
     */
    public void success(SearchAppResult result) {
        simpleDialog.dismiss();
        refreshLayout.finishRefresh();
        if (pageIndex == 1) {
            searchAppAdapter.setData(result.data.getMeta());
            mResultRecyclerView.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(result.data.getMeta());
        }

        if (result.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();

        }

        // The whole list is refreshed on every page, unlike the news branch, which announces only
        // the inserted range.
        mResultRecyclerView.notifyDataSetChanged();
        if (pageIndex == 1) {
            mResultRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
        String color = getContent_show_top_color();
        // With no configured top color, only the base rendering applies; a malformed color string
        // is printed and ignored.
        if (TextUtils.isEmpty(color)) return;
        try {
            int srcColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * pageIndex is advanced before the request, so setSearchedData asks for the next page and the
     * reply appends.
     */
    public void loadMore() {
        pageIndex++;
        setSearchedData();
    }

    /**
     * Restarts from page 1 so the reply replaces the current list; the tab click also ends here.
     */
    public void refresh() {
        pageIndex = 1;
        setSearchedData();
    }

}
