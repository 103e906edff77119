/*
 * Runs a search screen with two states. Before a search it lists stored search history and hot
 * words as tappable chips in a header, above a list of hot articles. After a search it shows paged
 * news or app results. onCreate wires the views and either focuses the input or runs the query
 * passed in the intent. search() either hands off to another activity or calls setSearchedData,
 * which asks SearchDataInvoker for the current page. The invoker reports back through resultData,
 * success or fault. Those callbacks share pageIndex, searchKeyWords, the invokeNews/invokeApp
 * flags and isSearchHot, which together decide what is replaced, appended or rolled back.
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
 * The activity is its own callback for the data invoker, the refresh layout, view clicks and list
 * item clicks, so every response and gesture arrives on this one object and touches the same
 * fields.
 */
public class SearchPKActivity extends BaseBackActivity implements DataInvokeCallBack<SearchMsgReceiver>, View.OnClickListener, BaseRecyclerAdapter.ItemClickListener, SearchDataInvoker.SearchCallBack, OnRefreshLoadMoreListener {

    /**
     * Holds the last query submitted inline; setSearchedData reads it for every page, so load-more
     * keeps fetching the same query until search() replaces it.
     */
    protected String searchKeyWords;
    /**
     * Computed once while the instance is being constructed, before onCreate runs; it is used only
     * to colour the cancel button.
     */
    int mainColor = DefaultBgUtil.getTintColor(this);
    protected TextView cancel;
    protected EditTextWithDel searchText;
    /**
     * Holds app results. On page one, success(SearchAppResult) swaps it into mResultRecyclerView
     * in place of mSIRAdaptor, so the two adaptors share a single list view.
     */
    SearchAppAdapter searchAppAdapter;
    /**
     * A progress dialog shown while an inline search runs; success, fault and finish each dismiss
     * it.
     */
    SimpleDialog simpleDialog;

    /**
     * These hold the history and hot-word chips; each chip carries its data item as its view tag,
     * and onClick reads the tag back.
     */
    private WrapLinearLayout searchHotWrapper, searchHistoryWrapper;
    private View searchHistoryTab;

    //搜索热文标签
    private View searchHotArticleTab;

    /**
     * 搜索热词标签
     */
    private View searchHotWordsTab;

    /**
     * Set to null in finish after it is destroyed, so it must not be used once the activity is
     * finishing.
     */
    SearchDataInvoker searchDataInvoker;
    private RecyclerViewHF hotWordRecyclerView;

    /**
     * Set when results are visible; onBackPressed reads it to decide whether back returns to the
     * pre-search view or leaves the screen.
     */
    private boolean isSearchResultShow;
    private View llSearchResultContainer;
    private RecyclerViewHF mResultRecyclerView;

    MagicIndicator tabLayout;

    /**
     * Inflated in findViews and attached as the header of hotWordRecyclerView; the history,
     * hot-word and clear views are looked up inside it.
     */
    private View headerView;
    private HotArticleSearchAdaptor mHasAdaptor;
    private SearchListItemRecyclerAdaptor mSIRAdaptor;
    //无数据的图片
    private View searchNoData;
    private XSmartRefreshLayout refreshLayout;

    //分页
    int pageIndex = 1;
    /**
     * The page size sent with every search request; pageIndex counts pages of this size starting
     * at 1.
     */
    final int perPage = 10;
    /**
     * A value of 0 shows results inside this screen; any other value makes search() open
     * SearchResultActivity instead.
     */
    private int open_category = 0;

    private View clearIcon;
    protected View topBar;
    /**
     * True while a hot-list request is outstanding, so fault can tell a failed hot-list load (hide
     * the hot sections) from a failed page load (roll back pageIndex).
     */
    private boolean isSearchHot;

    /**
     * Always passes open_category 0, so initSimple takes the inline-results path and never reads
     * the server default.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, SearchPKActivity.class);
        starter.putExtra("catId", type);
        starter.putExtra("open_category", 0);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPolitics = getIntent().getBooleanExtra("isPolitics", false);
        initSimple();
        findViews();
        setEditTextInhibitInputSpeChat(searchText);
        initNoneRecyclerView();
        initSearchResultRecyclerView();
        setClickListener();
        initSearch();
        // An ACTION_ATTACH_DATA extra acts as a preset query. When it is absent or empty the
        // keyboard is toggled and the input focused; otherwise the text is filled in and searched
        // at once.
        String query = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        if (TextUtils.isEmpty(query)) {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();
        } else {
            searchText.setText(query);
            // Puts the cursor after the last character of the preset text.
            searchText.setSelection(searchText.getText().length());
            search(query);
        }

        tabLayout = findViewById(R.id.tab);
        // The tab bar exists only when search_thirdparty is 1. Otherwise it is hidden and setup
        // stops, so invokeNews stays true and invokeApp false, and only news is ever requested.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty != 1) {
            tabLayout.setVisibility(View.GONE);
            return;
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Index 0 selects news and index 1 selects apps; the click handler below maps each index
        // to the invokeNews/invokeApp flags.
        final String[] title = {"资讯", "应用",};
        FragmentContainerHelper helper = new FragmentContainerHelper();
        helper.attachMagicIndicator(tabLayout);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                AppFontToolKt.setTextViewFont(colorTransitionPagerTitleView);
                // Selected and normal colours are the same, so the title text never changes; only
                // the line indicator shows which tab is selected.
                colorTransitionPagerTitleView.setSelectedColor(0xff333333);
                colorTransitionPagerTitleView.setNormalColor(0xff333333);
                colorTransitionPagerTitleView.setText(title[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click sets exactly one of the two flags and then goes through
                        // onRefresh to refresh(). That resets pageIndex to 1 and refetches the
                        // current keyword for the chosen kind.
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
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the indicator a fixed line width of dimen18 instead of
                // stretching it to the title width.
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
        // Marks the first tab as selected, matching the default flags (news on, apps off).
        helper.handlePageSelected(0);
    }

    /**
     * Sets up the result list with mSIRAdaptor attached. searchAppAdapter is created here but is
     * attached only when an app result arrives. Item clicks are registered only on mSIRAdaptor, so
     * taps on app results never reach onItemClick.
     */
    private void initSearchResultRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mResultRecyclerView.setHasFixedSize(false);
        // With no item animator, notifyItemRangeInserted and full refreshes update rows without
        // change animations.
        mResultRecyclerView.setItemAnimator(null);
        mResultRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mResultRecyclerView.setLayoutManager(layoutManager);

        mResultRecyclerView.setNestedScrollingEnabled(false);

        mSIRAdaptor = new SearchListItemRecyclerAdaptor(this);
        mResultRecyclerView.setAdapter(mSIRAdaptor);

        searchAppAdapter = new SearchAppAdapter(this, R.layout.voice_search_appitem);
        mSIRAdaptor.setItemClickListener(this);
    }

    /**
     * Sets up the pre-search list of hot articles. headerView must already be inflated by
     * findViews, because it is added here as the list header that holds history and hot words.
     */
    private void initNoneRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hotWordRecyclerView.setHasFixedSize(false);
        hotWordRecyclerView.setItemAnimator(null);
        hotWordRecyclerView.addItemDecoration(new SkipFirstDecoration(this, DividerItemDecoration.VERTICAL));

        hotWordRecyclerView.setLayoutManager(layoutManager);

        hotWordRecyclerView.setNestedScrollingEnabled(false);

        mHasAdaptor = new HotArticleSearchAdaptor(this);
        mHasAdaptor.setItemClickListener(this);
        hotWordRecyclerView.setAdapter(mHasAdaptor);

        hotWordRecyclerView.addHeaderView(headerView);
    }

    /**
     * An open_category of 9 is the default when the extra is missing and means "not given".
     * Example: start() passes 0, which is kept; an intent without the extra reads 9, so the
     * server's open_search_category is used instead.
     */
    private void initSimple() {
        int open_category = getIntent().getIntExtra("open_category", 9);
        if (open_category == 9) {
            this.open_category = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_category;
        } else {
            this.open_category = open_category;
        }

        // Hides the base class's back container; this screen uses its own cancel button to go
        // back.
        mTop_backContainer.setVisibility(View.GONE);
        simpleDialog = new SimpleDialog(this);
        simpleDialog.setCancelable(true);

        // The invoker gets the activity itself as its callback, which is why success and fault are
        // implemented here.
        searchDataInvoker = new SearchDataInvoker(this);
    }

    private void findViews() {
        mResultRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerViewResult);
        llSearchResultContainer = Utility.findViewById(mRootView, R.id.ll_search_result);

        hotWordRecyclerView = (RecyclerViewHF) Utility.findViewById(mRootView, R.id.recyclerView);
        // Any touch on the pre-search list hides the keyboard. Returning false lets the list still
        // handle the touch and scroll.
        hotWordRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyBroad();
                return false;
            }
        });
        headerView = LayoutInflater.from(this).inflate(R.layout.hot_search_head, null, true);
        // These views live in the header layout, which is not yet attached to the window, so they
        // are found in headerView rather than mRootView.
        searchHistoryWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_list_wrapper);
        searchHistoryTab = Utility.findViewById(headerView, R.id.tab_search_history);
        searchHotWrapper = (WrapLinearLayout) Utility.findViewById(headerView, R.id.search_hot_wrapper);
        searchHotArticleTab = Utility.findViewById(headerView, R.id.hot_article_tab);
        searchHotWordsTab = Utility.findViewById(headerView, R.id.hot_words_tab);
        clearIcon = Utility.findViewById(headerView, R.id.clearIcon);
        searchText = (EditTextWithDel) Utility.findViewById(mRootView, com.torvarex.hkkp.cw.android.R.id.searchText);

        searchNoData = Utility.findViewById(mRootView, R.id.search_no_data);
        refreshLayout = (XSmartRefreshLayout) Utility.findViewById(mRootView, com.ve.demo.R.id.refreshLayout);
        // Pull-to-refresh is off for the user; refreshes come only from code (tab clicks through
        // onRefresh), while load-more stays available for paging.
        refreshLayout.setEnableRefresh(false);

        cancel = (TextView) Utility.findViewById(mRootView, R.id.cancel);

        topBar = Utility.findViewById(mRootView, R.id.topBar);

        clearIcon.setOnClickListener(this);
        cancel.setTextColor(mainColor);
    }

    /**
     * Runs from both onCreate and onResume, so on first open history is built and the hot list
     * requested twice.
     */
    private void initSearch() {
        initSearchHistory();
        initSearchHot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSearch();
    }

    private void initSearchHot() {
        // The flag is set before the request so fault, if called, hides the hot sections instead
        // of touching pageIndex.
        isSearchHot = true;
        searchDataInvoker.getSearchHot(-1);
    }

    private void initHotArticleWrapper(List<SearchHotArticleItem> list) {
        // Replaces the whole hot-article list and redraws it; nothing is appended.
        mHasAdaptor.setData(list);
        mHasAdaptor.notifyDataSetChanged();
    }

    /**
     * Rebuilds the hot-word chips from scratch; a null list leaves the wrapper empty. Names longer
     * than 5 characters are cut, for example "abcdefgh" becomes "abcde...".
     */
    private void initHotwordsWrapper(List<SearchHotWordItem> list) {

        searchHotWrapper.removeAllViews();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            TextView mTextView = new TextView(this);
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            SearchHotWordItem item = list.get(i);
            String name = item.getHotName();
            if (!TextUtils.isEmpty(name) && name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            // A font that fails to apply is ignored, so the chip still appears in the default
            // font.
            try {
                AppFontToolKt.setTextViewFont(mTextView);
            } catch (Exception ignored) {
            }
            mTextView.setTextColor(Color.parseColor("#666666"));
            mTextView.setText(name + "");
            mTextView.setTextSize(16);
            // The tag lets onClick recognise this chip as a hot word and search its full,
            // untruncated name.
            mTextView.setTag(item);
            mTextView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHotWrapper.addView(mTextView);
            mTextView.setOnClickListener(this);
        }
    }

    /**
     * Wires the cancel button, the text watcher, the keyboard search action and paging. Clearing
     * the input rebuilds the history chips, so a query saved by a previous search shows up as soon
     * as the field is empty.
     */
    private void setClickListener() {
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchText.getText().length() == 0) {
                    initSearchHistory();
                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Either the IME search action or a hardware Enter triggers a search. It is
                // reported as handled only when the field is non-empty, so an empty submit falls
                // through to default handling.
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
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Rebuilds the history chips from the invoker's list. An empty or null list hides both the
     * history tab and its wrapper; otherwise both are shown.
     */
    protected void initSearchHistory() {
        List<SearchHistoryItem> list = searchDataInvoker.getSearchHistory();
        searchHistoryWrapper.removeAllViews();
        if (list == null || list.size() == 0) {
            hideSearchHistory();
            return;
        }
        showSearchHistoryView();
        // Reverses the returned list in place, so the last stored entry is drawn first.
        Collections.reverse(list);
        for (int i = 0; i < list.size(); i++) {
            TextView mTextView = new TextView(this);
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            SearchHistoryItem item = list.get(i);
            String data = item.getData();
            // Uses the same 5-character cut as hot words; the tag still holds the full text, which
            // onClick searches.
            if (!TextUtils.isEmpty(data) && data.length() > 5) {
                data = data.substring(0, 5) + "...";
            }
            try {
                AppFontToolKt.setTextViewFont(mTextView);
            } catch (Exception ignored) {
            }
            mTextView.setTextColor(Color.parseColor("#666666"));
            mTextView.setText(data + "");
            mTextView.setTag(item);
            mTextView.setTextSize(16);
            mTextView.setBackground(getResources().getDrawable(R.drawable.search_text_bgs));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMinWidth((int) getResources().getDimension(R.dimen.dimen40));
            searchHistoryWrapper.addView(mTextView);
            mTextView.setOnClickListener(this);
        }
    }

    /**
     * Routes a query. First, a statistics task is queued when the tenant id resource equals a
     * fixed value. Then the query goes to the politics search, to SearchResultPKActivity when the
     * name extra equals a fixed title, or to SearchResultActivity when open_category is not 0.
     * Only open_category 0 runs the search inline.
     */
    protected void search(String searchKeyWords) {
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            SdkRun.addTask(() -> UarStatisticsUtils.statisticsSearch(searchKeyWords));
        }
        if (isPolitics) {
            SearchPoliticsActivity.Companion.startActivity(searchKeyWords, this);
            // finish dismisses the dialog and destroys the invoker, so nothing more should run on
            // this screen after the hand-off.
            finish();
            return;
        }
        if ("拍客".equals(getIntent().getStringExtra("name"))) {
            Intent intent = new Intent(this, SearchResultPKActivity.class);
            intent.putExtra("keyWord", searchKeyWords);
            startActivity(intent);
            finish();
        } else {
            if (open_category == 0) {
                // A new query always restarts at page 1, so success replaces the list instead of
                // appending.
                pageIndex = 1;
                simpleDialog.show();
                simpleDialog.updateText(R.string.search_tips);

                this.searchKeyWords = searchKeyWords;
                // 标题存储
                searchDataInvoker.saveSeachData(searchKeyWords);
                // 加载数据
                setSearchedData();
                //取消focus
                searchText.clearFocus();
            } else {
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("keyWord", searchKeyWords);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Fetches page pageIndex of searchKeyWords with the current news/app flags and the catId
     * extra. The reply arrives through resultData, because this activity is passed as the
     * callback.
     */
    protected void setSearchedData() {
        String catid = getIntent().getStringExtra("catId");
        refreshLayout.autoRefresh();

        // On a first page, the no-more-data state left by a previous query is cleared so load-more
        // can fire again.
        if (pageIndex == 1) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        }

        // Both adaptors get the keyword, whichever of them ends up showing the results.
        mSIRAdaptor.searchKeyWords = searchKeyWords;
        searchAppAdapter.setKeyWord(searchKeyWords);
        searchDataInvoker.searchNewsAndApp(searchKeyWords, pageIndex, perPage, invokeNews, invokeApp, this, catid);
    }

    /**
     * The invoker is destroyed and cleared after the base finish, and the null check keeps a
     * second call from failing.
     */
    @Override
    public void finish() {
        super.finish();
        simpleDialog.dismiss();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
            searchDataInvoker = null;
        }
    }

    /**
     * While results are showing, back returns to the pre-search view, clears the input and reopens
     * the keyboard. Clearing the text also fires the watcher, which rebuilds history. Only a back
     * press without results leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (isSearchResultShow) {
            hiddeSearchResultView();
            showSearchNoneView();
            searchText.setText("");
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.requestFocus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void success(SearchMsgReceiver receiverMsg) {
        if (isSearchHot) {
            isSearchHot = false;
        }

        refreshLayout.finishRefresh();

        if (receiverMsg.getClass().getSimpleName().equals(SearchMsgReceiver.class.getSimpleName())) {
            // The reply's more flag decides whether load-more stays available or is closed with no
            // more data.
            if (receiverMsg.more) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            simpleDialog.dismiss();
            // Page one replaces the data and reattaches mSIRAdaptor, which an earlier app result
            // may have swapped out. Later pages append to the existing list.
            if (pageIndex == 1) {
                mSIRAdaptor.setData(receiverMsg.searchNewsItems);
                mResultRecyclerView.setAdapter(mSIRAdaptor);
            } else {
                mSIRAdaptor.getData().addAll(receiverMsg.searchNewsItems);
            }
            if (mSIRAdaptor.getData().size() != 0) {
                if (pageIndex == 1) {
                    mResultRecyclerView.notifyDataSetChanged();
                } else {
                    // The inserted range starts after the old items. Example: 10 rows plus a page
                    // of 10 gives a count of 20, so 10 rows are inserted starting at position 10.
                    int position = mSIRAdaptor.getItemCount();
                    int itemCount = receiverMsg.searchNewsItems.size();
                    mResultRecyclerView.notifyItemRangeInserted((position - itemCount), itemCount);
                }
            }
            mSIRAdaptor.getItemCount();
            showSearchResultView();
            hiddeSearchNoneView();
        } else if (receiverMsg.getClass().getSimpleName().equals(HotSearchMsgReceiver.class.getSimpleName())) {
            // Each hot section is shown and filled only when its list is non-empty; otherwise its
            // tab is hidden.
            HotSearchMsgReceiver jsonObj = (HotSearchMsgReceiver) receiverMsg;
            if (jsonObj.hotArticles != null && jsonObj.hotArticles.size() != 0) {
                showHotArticles();
                initHotArticleWrapper(jsonObj.hotArticles);
            } else {
                hideHotArticles();
            }
            if (jsonObj.hotwordes != null && jsonObj.hotwordes.size() != 0) {
                showHotWords();
                initHotwordsWrapper(jsonObj.hotwordes);
            } else {
                hideHotWords();
            }
        }
    }

    /**
     * Hides the whole refresh layout, and the result list with it, then shows the no-data
     * placeholder; hiddenNoDataContent reverses both.
     */
    private void showNoDataContent() {
        if (refreshLayout.getVisibility() != View.GONE) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (searchNoData.getVisibility() != View.VISIBLE) {
            searchNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read from the intent in onCreate; when true, search() sends every query to the politics
     * search and closes this screen.
     */
    private boolean isPolitics;

    public void hiddenNoDataContent() {
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (searchNoData.getVisibility() != View.GONE) {
            searchNoData.setVisibility(View.GONE);
        }
    }

    private void showHotWords() {
        if (searchHotWordsTab.getVisibility() != View.VISIBLE) {
            searchHotWordsTab.setVisibility(View.VISIBLE);
        }
    }

    private void hideHotWords() {
        if (searchHotWordsTab.getVisibility() != View.GONE) {
            searchHotWordsTab.setVisibility(View.GONE);
        }
    }

    private void hideHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.GONE) {
            searchHotArticleTab.setVisibility(View.GONE);
        }
    }

    private void showHotArticles() {
        if (searchHotArticleTab.getVisibility() != View.VISIBLE) {
            searchHotArticleTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops both refresh states, closes the dialog and shows a toast. A failed hot-list load hides
     * both hot sections. A failed later page undoes its increment: with pageIndex 3 failing it
     * drops back to 2, so the next load-more asks for page 3 again.
     */
    @Override
    public void fault(Object paramObject) {
        LogUtil.i("faultABC");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        simpleDialog.dismiss();
        ToastUtil.show(this, R.string.search_fail);
        if (isSearchHot) {
            isSearchHot = false;
            hideHotArticles();
            hideHotWords();
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Steps to the next page before fetching; fault steps back if that page fails.
     */
    public void loadMore() {
        pageIndex++;
        setSearchedData();
    }

    /**
     * Restarts at page one, so success replaces the data instead of appending.
     */
    public void refresh() {
        pageIndex = 1;
        setSearchedData();
    }

    @Override
    protected void renderTitleBarIconColor() {
        // The base styling runs first; an empty top colour returns with nothing more done.
        super.renderTitleBarIconColor();
        String color = getContent_show_top_color();
        if (TextUtils.isEmpty(color)) {
            return;
        }

        try {
            Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置editText禁止输入特殊字符
     *
     * @param editText 设置禁止输入特殊字符的EditText对象
     */
    public void setEditTextInhibitInputSpeChat(EditTextWithDel editText) {
        // Rejects the whole inserted text if it contains any listed symbol, by returning an empty
        // string; returning null keeps the input unchanged. Example: typing "abc" passes, but
        // pasting "a#b" inserts nothing. The pattern is compiled again on every keystroke.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}\\[\\]<>/~！@#￥%&*|{}【】]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        // setFilters replaces every filter already on the field, so this symbol filter becomes the
        // only one.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View view) {
        if (view == cancel) {
            onBackPressed();
        } else if (view == clearIcon) {
            // Clears the stored history and hides its section directly, without rebuilding the
            // chips.
            searchDataInvoker.clearSearchHistory();
            hideSearchHistory();
        } else if (view instanceof TextView) {
            Object tag = view.getTag();
            if (tag instanceof SearchHistoryItem) {
                SearchHistoryItem item = (SearchHistoryItem) tag;
                // The text is non-empty, so the watcher does not rebuild history; the cursor is
                // moved to the end before searching the full, untruncated value.
                searchText.setText(item.getData());
                searchText.setSelection(searchText.getText().length());
                search(item.getData());
            } else if (tag instanceof SearchHotWordItem) {
                SearchHotWordItem item = (SearchHotWordItem) tag;
                searchText.setText(item.getHotName());
                searchText.setSelection(searchText.getText().length());
                search(item.getHotName());
            }
        }
    }

    private void hideSearchHistory() {
        searchHistoryWrapper.setVisibility(View.GONE);
        searchHistoryTab.setVisibility(View.GONE);
    }

    public void showSearchHistoryView() {
        searchHistoryWrapper.setVisibility(View.VISIBLE);
        searchHistoryTab.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the flag that onBackPressed reads, then shows the results container.
     */
    private void showSearchResultView() {
        isSearchResultShow = true;
        llSearchResultContainer.setVisibility(View.VISIBLE);
    }

    private void hiddeSearchResultView() {
        isSearchResultShow = false;
        if (llSearchResultContainer.getVisibility() != View.GONE) {
            llSearchResultContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the pre-search list, which includes the history and hot-word header, while results are
     * shown.
     */
    private void hiddeSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.GONE) {
            hotWordRecyclerView.setVisibility(View.GONE);
        }

    }

    private void showSearchNoneView() {
        if (hotWordRecyclerView.getVisibility() != View.VISIBLE) {
            hotWordRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * These select which results searchNewsAndApp requests. The tab clicks keep exactly one of
     * them true; by default only news is requested.
     */
    boolean invokeNews = true;
    boolean invokeApp = false;

    @Override
    public void onItemClick(int parentID, boolean isHeaderView, BaseRecyclerAdapter adapter) {


        if (adapter == mSIRAdaptor) {

            SearchNewsItem item = (SearchNewsItem) adapter.getItem(parentID);
            if (item != null) {

                item.catalogItem.setId("");
                item.catalogItem.setCatname("");

                try {
                    item.articleItem.orginDataObject.remove("tag");
                    item.articleItem.orginData = item.articleItem.orginDataObject.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // live-type articles (4 and 1008611) are opened with extra arguments
                if (4 == item.articleItem.getType() || 1008611 == item.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
                } else {
                    // The big-image style is set only for search results, and only when the
                    // server's content_list_images value is "4"; hot articles keep their own
                    // setting.
                    item.articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list_images().equals("4");
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
                }
            }

        } else if (adapter == mHasAdaptor) {

            // Hot articles follow the same clean-up and open path as search results, minus the
            // big-image setting.
            SearchHotArticleItem item = (SearchHotArticleItem) adapter.getItem(parentID);

            if (item != null) {
                item.catalogItem.setId("");
                item.catalogItem.setCatname("");

                try {
                    item.articleItem.orginDataObject.remove("tag");
                    item.articleItem.orginData = item.articleItem.orginDataObject.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (4 == item.articleItem.getType() || 1008611 == item.articleItem.getType()) {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem, 0, true, true);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(this, item.articleItem.getType(), item.articleItem, item.catalogItem);
                }
            }
        }
    }

    @Override
    public void resultData(SearchMsgReceiver searchMsgReceiver, SearchAppResult searchAppResult) {

        hotWordRecyclerView.setVisibility(View.GONE);

        if (searchMsgReceiver != null) {

            success(searchMsgReceiver);
// 显示无内容占位符
            if (mSIRAdaptor.getItemCount() == 0) {
                showNoDataContent();

            }
        }

        if (searchAppResult != null) {
            success(searchAppResult);
// 显示无内容占位符
            if (searchAppAdapter.getItemCount() == 0) {
                showNoDataContent();

            }
        } else {
            // The tab bar is shown again here only when third-party search is enabled, matching
            // the check in onCreate.
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty == 1) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            showSearchResultView();
            hiddeSearchNoneView();
            if (searchMsgReceiver == null || mSIRAdaptor.getItemCount() != 0) {
                hiddenNoDataContent();
            }


        }
    }

    /**
     * Page one installs searchAppAdapter on the shared list with fresh data; later pages append.
     * haveMore decides whether load-more stays open. Every reply redraws the whole list and
     * scrolls back to the top, including appended pages.
     */
    public void success(SearchAppResult paramObject) {
        simpleDialog.dismiss();
        refreshLayout.finishRefresh();
        if (pageIndex == 1) {
            searchAppAdapter.setData(paramObject.data.getMeta());
            mResultRecyclerView.setAdapter(searchAppAdapter);
        } else {
            searchAppAdapter.getData().addAll(paramObject.data.getMeta());
        }
        if (paramObject.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        mResultRecyclerView.notifyDataSetChanged();
        mResultRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void fault() {
        this.fault("");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }
}
