/*
 * Shows keyword search results for one category as a paged list. In the combined category (type
 * "") it instead shows short previews of four categories, read from static lists that this class's
 * callbacks fill when running for the other categories. getInstance turns a category label into a
 * type code, and initView builds the views, picks the adapter and sends the first request through
 * SearchDataInvoker. Results come back through either onSuccess overload or through onError; each
 * refills the adapter and this type's preview list, then posts "10086" on the default EventBus. In
 * the combined instance, updateZh counts those events and rebuilds the preview sections from the
 * static lists.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.PKbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvarex.project.shanshipin.listadpter.SpaceItem;
import com.google.gson.Gson;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.SearchResultPKAdapter;
import com.fenralia.app.appfactory.fragment.search.bean.UserList;
import com.fenralia.app.appfactory.inter.BaseOnClickListener;
import com.fenralia.app.appfactory.model.ZH;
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
import com.fenralia.app.pk.activity.PersonalCenterActivity;
import com.fenralia.app.pk.activity.PkDetailActivity;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the callback for both SearchDataInvoker result paths. The DataInvokeCallBack methods
 * success and fault are left empty, so only the two onSuccess overloads and onError act on
 * results.
 */
public class SearchResultPKFragment extends BaseFragment implements DataInvokeCallBack<SearchMsgReceiver>, SearchDataInvoker.SearchByesCallback {
    /**
     * The category label given to getInstance; getData sends it with every request alongside the
     * type code.
     */
    private String typeName;
    private String keyWord;
    private RecyclerView recyclerView;
    private SearchResultPKAdapter searchResultAdapter;
    private SearchDataInvoker invoker;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number. New keywords reset it to 1 and load-more raises it; onError lowers it
     * after a failed later page, so every handler can use pageIndex == 1 to tell a fresh search
     * from an appended page.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request. The JSON handler also reads it: a page holding exactly
     * this many items is taken as a sign that more pages may exist.
     */
    private int perPage  = 15;
    /**
     * Category code chosen in getInstance: "" for combined, "1000" to "1003" for the four
     * categories. An unknown label leaves "-1", which gets the generic item layout and the article
     * click path.
     */
    private String type="-1";
    /**
     * Section containers in the combined view; updateZh shows each one only while its preview list
     * has items.
     */
    private LinearLayout lin_yh,lin_pk,lin_sc,lin_ys;
    private RecyclerView recyclerView_yh,recyclerView_pk,recyclerView_sc,recyclerView_ys;
    /**
     * Scroll view that holds the combined sections. It starts hidden and updateZh shows it only
     * when at least one preview list has items.
     */
    private NestedScrollView net_zh;
    /**
     * Number of String events the combined instance has received since the last updateKeyword;
     * previews render only once it reaches 4.
     */
    private int count=0;
    //综合所需要的参数
    public static List<ZH> zhList = new ArrayList<>();
    /**
     * 用户
     */
    public static List<UserList.DataBean.MetaBean> yhList = new ArrayList<>();
    /**
     * 拍客
     */
    public static List<PKbean.ReturnDataBean.RevelationsBean> pkList = new ArrayList<>();
    /**
     * Full revelations list from the most recent first-page 拍客 response, kept so the detail screen gets every
     * item, not just the preview.
     */
    public static List<PKbean.ReturnDataBean.RevelationsBean> revelations;
    /**
     * 视川
     */
    public static List<SearchByesitem> scList = new ArrayList<>();
    /**
     * 影视
     */

    public static List<SearchByesitem> ysList = new ArrayList<>();
    /**
     * Section header texts; clicking one reports that section's index to baseOnClickListener.
     */
    private TextView tv_yh,tv_pk,tv_sc,tv_ys;
    private BaseOnClickListener baseOnClickListener;
    /**
     * True until updateZh first sets up the preview RecyclerViews. addItemDecoration stacks an
     * extra decoration on every call, so that setup must run only once per instance.
     */
    private boolean isOne=true;
    /**
     * Maps the label in two steps, first to an index and then to a type code, and stores the
     * arguments directly in fields. Example: "拍客" gives index 3 and type "1002"; an unmatched
     * label leaves index -1 and type "-1".
     */
    public static SearchResultPKFragment getInstance(String keyword, String category, BaseOnClickListener baseOnClickListener){
        SearchResultPKFragment fragment = new SearchResultPKFragment();
        fragment.keyWord=keyword;
        fragment.typeName=category;
        fragment.baseOnClickListener=baseOnClickListener;
        int i = -1;
        switch (category){
            case "综合":
                i=0;
                break;
            case "用户":
                i=1;
                break;
            case "视川":
                i=2;
                break;
            case "拍客":
                i=3;
                break;
            case "影视":
                i=4;
                break;
            default:
                break;
        }
        switch (i){
            case 0:
                fragment.type="";
                break;
            case 1:
                fragment.type="1000";
                break;
            case 2:
                fragment.type="1001";
                break;
            case 3:
                fragment.type="1002";
                break;
            case 4:
                fragment.type="1003";
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises SPUtil with the hosting activity before any click handler here saves the
        // "date_pk" entry.
        SPUtil.init("hkkp",getActivity());
        // EventBus rejects a second registration of the same subscriber, so the check comes first;
        // registration is what lets updateZh receive the "10086" events.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops the bus from delivering further events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Starts a new keyword from page 1. In combined mode count drops to 0, so the previews wait
     * for four fresh events instead of redrawing from stale lists.
     */
    public void updateKeyword(String keyword){
        if("".equals(type)){
            count=0;
        }
        this.keyWord = keyword;
        pageIndex = 1;
        getData(keyword);
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(com.ve.demo.R.id.refreshLayout);
        net_zh = (NestedScrollView) findViewById(R.id.net_zh);
        lin_yh = (LinearLayout) findViewById(R.id.lin_yh);
        lin_pk = (LinearLayout) findViewById(R.id.lin_pk);
        lin_sc = (LinearLayout) findViewById(R.id.lin_sc);
        lin_ys = (LinearLayout) findViewById(R.id.lin_ys);
        recyclerView_yh = (RecyclerView) findViewById(R.id.recyclerView_yh);
        recyclerView_pk = (RecyclerView) findViewById(R.id.recyclerView_pk);
        recyclerView_sc = (RecyclerView) findViewById(R.id.recyclerView_sc);
        recyclerView_ys = (RecyclerView) findViewById(R.id.recyclerView_ys);
        tv_yh = (TextView) findViewById(R.id.tv_yh);
        tv_pk = (TextView) findViewById(R.id.tv_pk);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_ys = (TextView) findViewById(R.id.tv_ys);

        // The combined scroll view stays hidden until updateZh decides whether any preview has
        // items.
        net_zh.setVisibility(View.GONE);
        invoker = new SearchDataInvoker(this);


        // The loading state stays visible until a callback calls closeStateView.
        showStateView("loading", false);
        // initRecycler has to run before getData, because getData writes the keyword and type into
        // searchResultAdapter.
        initRecycler();
        initRefresh();
        getData(keyWord);
    }

    /**
     * Sends no request for a null or empty keyword. Otherwise it passes this fragment as the
     * callback, so the result arrives in onSuccess or onError, and pageIndex picks the page.
     */
    private void getData(String keyWord) {
        if(!TextUtils.isEmpty(keyWord)){
            invoker.saveSeachData(keyWord);
            searchResultAdapter.keyWord = keyWord;
            searchResultAdapter.type = type;
            invoker.searchByesListPK(getContext(), keyWord,typeName,type, pageIndex, perPage, this);
        }
    }

    private void initRefresh() {
        // Pull-to-refresh is switched off; only load-more at the bottom triggers requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. If that page fails, onError steps it
                // back: a failed page 3 returns pageIndex to 2, and the next load-more asks for
                // page 3 again.
                pageIndex++;
                getData(keyWord);
            }
        });

    }

    private void initRecycler() {
        // "1003" uses a two-column grid, the same as its preview section in updateZh. Every other
        // type uses a single-column list with vertical spacing.
        if("1003".equals(type)){
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), 2));
            searchResultAdapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_ys);
        }else{
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), true));
            if("1002".equals(type)){
                searchResultAdapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_pk);
            }else if("1001".equals(type)){
                searchResultAdapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_sc);
            }else if("1000".equals(type)){
                searchResultAdapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_yh);
            }else{
                // The combined type "" and the fallback "-1" both use the generic result layout.
                searchResultAdapter = new SearchResultPKAdapter(R.layout.adaptor_search_result);
            }
        }


        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchResultAdapter.bindToRecyclerView(recyclerView);

        // The adapter shows this empty view whenever its data is empty. The view's image URL comes
        // from the app server config, with R.drawable.no_content passed as the drawable argument.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ImageView viewById = view.findViewById(R.id.imageView);
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNoContent(), viewById,null,getResources().getDrawable(R.drawable.no_content));
        searchResultAdapter.setEmptyView(view);

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast depends on type, so the adapter's items must match it: user beans for
                // "1000", revelation beans for "1002", and SearchByesitem for everything else.
                if("1000".equals(type)){
                    //用户详情
                    UserList.DataBean.MetaBean bean=(UserList.DataBean.MetaBean)adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("avatar",bean.getAvatar());
                    intent.putExtra("uid",bean.getId());
                    startActivity(intent);
                }else if("1002".equals(type)){
                    //pk详情
                    PKbean.ReturnDataBean.RevelationsBean bean=(PKbean.ReturnDataBean.RevelationsBean) adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PkDetailActivity.class);
                    intent.putExtra("title","拍客");
                    intent.putExtra("position",position);
                    intent.putExtra("uid",bean.getUid());
                    intent.putExtra("pageIndex",pageIndex);
                    intent.putExtra("keyword",keyWord);
                    // Saves every item loaded so far, across all pages, as JSON under "date_pk"
                    // before opening the detail screen. The position put in the intent therefore
                    // points at the same entry in the saved list.
                    SPUtil.save("date_pk",new Gson().toJson(searchResultAdapter.getData()));
                    startActivity(intent);
                }else{
                    // Every other type opens like a news article: the search item's fields are
                    // copied into an ArticleItem and handed to NewsItemClickUtils with an empty
                    // CatalogItem.
                    SearchByesitem bean = (SearchByesitem) adapter.getData().get(position);
                    ArticleItem articleItem = new ArticleItem();
                    if (bean != null) {
                        articleItem.setType(bean.type);
                        articleItem.setTitle(bean.title);
                        articleItem.setUrl(bean.url);
                        articleItem.setLogo(bean.logo);
                        articleItem.setId(bean.docId);
                        articleItem.setCatalogId(bean.catalogId);
                        // The big-image flag is set from the server config's content_list_images
                        // value, compared with "4".
                        articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), bean.type, articleItem, new CatalogItem());
                        // Only when the tenant id resource equals "sydst", a browse-open
                        // statistics record built from the article is queued through
                        // SdkRun.addTask.
                        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                            PageInfoBean pageInfoBean = new PageInfoBean();
                            String channelId = TextUtils.isEmpty("") ? articleItem.getCatalogId()+"" : "";
                            // The channel id is the catalog id as text, or "0" when that text is
                            // empty.
                            pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? "0" : channelId);
                            pageInfoBean.setContentId(articleItem.getId()+"");
                            pageInfoBean.setContentType(articleItem.getType());
                            pageInfoBean.setPubTime(bean.publishdate_format);
                            pageInfoBean.setTitle(articleItem.getTitle());
                            pageInfoBean.setUrl(articleItem.getUrl());
                            SdkRun.addTask(()->UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(SearchByesItemResult returnObject) {
        // Closes the loading view and ends both the refresh and load-more states before handling
        // the result; the no-more-data state is set further down.
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Clear this category's preview before refilling, so a null response leaves it empty
        // rather than holding the previous keyword's items. Later pages keep the first page's.
        if(pageIndex == 1 && "1003".equals(type)){
            ysList.clear();
        }else if("1002".equals(type)){
            pkList.clear();
        }else if(pageIndex == 1 && "1001".equals(type)){
            scList.clear();
        }else if("1000".equals(type)){
            yhList.clear();
        }

        if (returnObject != null) {
            // The preview takes at most 4 items for "1003", which fills two rows of the two-column
            // grid. Every other type takes at most 3, and any type other than "1003" and the
            // combined "" fills scList here.
            if(pageIndex == 1 && "1003".equals(type)){
                ysList.clear();
                int added = 0;
                for(int i=0;i<returnObject.data.getMeta().size();i++){
                    ysList.add(returnObject.data.getMeta().get(i));
                    added++;
                    if(added==4){
                        break;
                    }
                }
            }else if(pageIndex == 1 && !"".equals(type)){
                scList.clear();
                int added = 0;
                for(int i=0;i<returnObject.data.getMeta().size();i++){
                    scList.add(returnObject.data.getMeta().get(i));
                    added++;
                    if(added==3){
                        break;
                    }
                }

            }
            // Page 1 replaces the list and later pages append. Example: page 1 brings 15 items and
            // page 2 another 15, so the list holds 30.
            if (pageIndex == 1) {
                searchResultAdapter.getData().clear();
            }
            searchResultAdapter.getData().addAll(returnObject.data.getMeta());
            // Whether more pages exist comes from the result's haveMore, not from comparing the
            // page size with perPage as the JSON handler does.
            if (returnObject.haveMore()) refreshLayout.finishLoadMore();
            else  refreshLayout.finishLoadMoreWithNoMoreData();
        }else searchResultAdapter.getData().clear();
        // Notified after both branches, so either the list or the empty view redraws.
        searchResultAdapter.notifyDataSetChanged();

        // Posted after every result so the combined instance can count it. Only the exact text
        // "10086" passes the check in updateZh.
        EventBus.getDefault().post("10086");



    }

    /**
     * Handles raw JSON for two types: "1000" is parsed with Gson as UserList and "1002" as PKbean.
     * For any other type this method only clears that type's preview and posts the event.
     */
    @Override
    public void onSuccess(JSONObject obj) {
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // "1003" and "1001" lose their previews on every page here, while "1000" and "1002" are
        // cleared only on page 1, so their previews keep the first page's items.
        if("1003".equals(type)){
            ysList.clear();
        }else if("1002".equals(type) && pageIndex == 1){
            pkList.clear();
        }else if("1001".equals(type)){
            scList.clear();
        }else if("1000".equals(type) && pageIndex == 1){
            yhList.clear();
        }
        if("1000".equals(type)){
            //用户
            UserList userList=new Gson().fromJson(obj.toString(),UserList.class);
            // When isState is true, the first page puts up to 3 users into yhList for the combined
            // preview and fills or extends the adapter.
            if(userList.isState()){
                UserList.DataBean dataBean =userList.getData();
                if (pageIndex == 1) {
                    yhList.clear();
                    int added=0;
                    for(int i = 0; i< dataBean.getMeta().size(); i++){
                        yhList.add(dataBean.getMeta().get(i));
                        added++;
                        if(added==3){
                            break;
                        }
                    }
                }


                if (pageIndex == 1) {
                    searchResultAdapter.getData().clear();
                }
                searchResultAdapter.getData().addAll(dataBean.getMeta());
                // Example: 15 returned items equal perPage and leave load-more open, while 9 items
                // end it with the no-more-data state.
                if(dataBean.getMeta().size() == perPage) refreshLayout.finishLoadMore();
                else  refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                // A failed state on page 1 empties both the preview and the list. On a later page
                // the loaded items stay and load-more is closed.
                if (pageIndex == 1) {
                    yhList.clear();
                    searchResultAdapter.getData().clear();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
            searchResultAdapter.notifyDataSetChanged();


        }else if("1002".equals(type)){
            //拍客
            PKbean itemResult=new Gson().fromJson(obj.toString(),PKbean.class);
            PKbean.ReturnDataBean return_data = itemResult.getReturnData();
            if (pageIndex == 1) {
                // Keeps the first page's full revelations list for the preview click handler. The
                // next loop puts up to 3 of its items into pkList.
                revelations=return_data.getRevelations();
                pkList.clear();
                int added=0;
                for(int i=0;i<return_data.getRevelations().size();i++){
                    pkList.add(return_data.getRevelations().get(i));
                    added++;
                    if(added==3){
                        break;
                    }
                }
            }



            if (pageIndex == 1) {
                searchResultAdapter.getData().clear();
            }
            searchResultAdapter.getData().addAll(return_data.getRevelations());
            // The same perPage rule as for users: a full page keeps load-more open.
            if(return_data.getRevelations().size() == perPage) {
                refreshLayout.finishLoadMore();
            }
            else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            searchResultAdapter.notifyDataSetChanged();
        }
        // Posted for every type, including those this method does not parse, so the combined count
        // still goes up.
        EventBus.getDefault().post("10086");



    }

    @Override
    public void success(SearchMsgReceiver returnClass) {}

    @Override
    public void fault(Object msg) {}

    @Override
    public void onError() {
        // A failed later page steps pageIndex back, so the next load-more asks for the same page
        // again; page 1 stays at 1.
        if (pageIndex > 1) pageIndex--;
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Clears this type's preview on any page, so the combined view hides that section instead
        // of showing old items.
        if("1003".equals(type)){
            ysList.clear();
        }else if("1002".equals(type)){
            pkList.clear();
        }else if("1001".equals(type)){
            scList.clear();
        }else if("1000".equals(type)){
            yhList.clear();
        }

        // Posted on failure too, so a failed category still counts towards the four events the
        // combined view waits for.
        EventBus.getDefault().post("10086");
    }
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result_pk;
    }





    /**
     * Receives every String posted on the default bus, on the main thread, from any instance
     * including this one. In combined mode each event raises count, whatever its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateZh(String str){
        if("".equals(type)){
            count++;
        }
        // Renders only in combined mode, after at least four events, and when the current event is
        // "10086". Example: after updateKeyword, events one to three only count; the fourth
        // "10086" renders, and each later "10086" renders again from the current lists.
        if(count>=4&&"10086".equals(str)&&"".equals(type)){
            closeStateView();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // isOne limits layout-manager and decoration setup to the first render, so spacing
            // does not pile up over repeated renders.
            if(isOne){
                isOne=false;
                recyclerView_yh.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView_yh.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), true));

                recyclerView_pk.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView_pk.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), true));

                recyclerView_sc.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView_sc.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), true));

                // The 影视 preview uses two columns, matching the four-item cap, which fills two
                // rows.
                recyclerView_ys.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recyclerView_ys.addItemDecoration(new SpaceItem((int) getResources().getDimension(R.dimen.dimen10), 2));
            }
            // With all four previews empty the whole combined area is hidden; otherwise each
            // section is shown or hidden by its own list.
            if(yhList.size()<=0&&pkList.size()<=0&&scList.size()<=0&&ysList.size()<=0){
                net_zh.setVisibility(View.GONE);
            }else{
                net_zh.setVisibility(View.VISIBLE);
                // The four preview adapters are built anew on every render and filled from the
                // static lists as they are at that moment.
                yhAdapter();
                pkAdapter();
                scAdapter();
                ysAdapter();
                if(yhList.size()>0){
                    lin_yh.setVisibility(View.VISIBLE);
                }else{
                    lin_yh.setVisibility(View.GONE);
                }
                if(pkList.size()>0){
                    lin_pk.setVisibility(View.VISIBLE);
                }else{
                    lin_pk.setVisibility(View.GONE);
                }
                if(scList.size()>0){
                    lin_sc.setVisibility(View.VISIBLE);
                }else{
                    lin_sc.setVisibility(View.GONE);
                }
                if(ysList.size()>0){
                    lin_ys.setVisibility(View.VISIBLE);
                }else{
                    lin_ys.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Builds a fresh "1000" adapter with the current keyword and the current contents of yhList.
     * Items open the personal center with the user's avatar and id.
     */
    private void yhAdapter() {
        SearchResultPKAdapter adapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_yh,"1000",keyWord);
        adapter.getData().clear();
        adapter.getData().addAll(yhList);
        adapter.notifyDataSetChanged();
        recyclerView_yh.setAdapter(adapter);
        tv_yh.setOnClickListener(v -> {
            // The users header reports index 1 to the listener set in getInstance.
            baseOnClickListener.onClick(1);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //用户详情
                UserList.DataBean.MetaBean bean=(UserList.DataBean.MetaBean)adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("avatar",bean.getAvatar());
                intent.putExtra("uid",bean.getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Builds a fresh "1002" adapter from pkList. Unlike the full list's click, which uses the
     * title "拍客", this one opens the detail screen with the title "作品".
     */
    private void pkAdapter() {
        SearchResultPKAdapter adapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_pk,"1002",keyWord);
        adapter.getData().clear();
        adapter.getData().addAll(pkList);
        adapter.notifyDataSetChanged();
        recyclerView_pk.setAdapter(adapter);
        tv_pk.setOnClickListener(v -> {
            // The 拍客 header reports index 2.
            baseOnClickListener.onClick(2);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //pk详情
                PKbean.ReturnDataBean.RevelationsBean bean=(PKbean.ReturnDataBean.RevelationsBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), PkDetailActivity.class);
                intent.putExtra("title","作品");
                intent.putExtra("position",position);
                intent.putExtra("uid",bean.getUid());
                intent.putExtra("pageIndex",pageIndex);
                intent.putExtra("keyword",keyWord);
                // Stores revelations, the whole list of the latest first-page 拍客 response, not the preview.
                // pkList holds the first items of that same list, so a position in the preview
                // points at the same entry in revelations while both come from one response.
                SPUtil.save("date_pk",new Gson().toJson(revelations));
                startActivity(intent);
            }
        });
    }
    /**
     * Builds a fresh "1001" adapter from scList. Item clicks take the same article and statistics
     * path as the full list's default branch.
     */
    private void scAdapter() {
        SearchResultPKAdapter adapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_sc,"1001",keyWord);
        adapter.getData().clear();
        adapter.getData().addAll(scList);
        adapter.notifyDataSetChanged();
        recyclerView_sc.setAdapter(adapter);
        tv_sc.setOnClickListener(v -> {
            // The 视川 header reports index 3.
            baseOnClickListener.onClick(3);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchByesitem bean = (SearchByesitem) adapter.getData().get(position);
                ArticleItem articleItem = new ArticleItem();
                if (bean != null) {
                    articleItem.setType(bean.type);
                    articleItem.setTitle(bean.title);
                    articleItem.setUrl(bean.url);
                    articleItem.setLogo(bean.logo);
                    articleItem.setId(bean.docId);
                    articleItem.setCatalogId(bean.catalogId);
                    articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), bean.type, articleItem, new CatalogItem());
                    if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                        PageInfoBean pageInfoBean = new PageInfoBean();
                        String channelId = TextUtils.isEmpty("") ? articleItem.getCatalogId()+"" : "";
                        pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? "0" : channelId);
                        pageInfoBean.setContentId(articleItem.getId()+"");
                        pageInfoBean.setContentType(articleItem.getType());
                        pageInfoBean.setPubTime(bean.publishdate_format);
                        pageInfoBean.setTitle(articleItem.getTitle());
                        pageInfoBean.setUrl(articleItem.getUrl());
                        SdkRun.addTask(()->UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
                    }
                }
            }
        });
    }
    /**
     * Builds a fresh "1003" adapter from ysList, shown in the two-column grid set up in updateZh.
     * Its header reports index 4, and items open as articles.
     */
    private void ysAdapter() {
        SearchResultPKAdapter adapter = new SearchResultPKAdapter(R.layout.adaptor_search_result_ys,"1003",keyWord);
        adapter.getData().clear();
        adapter.getData().addAll(ysList);
        adapter.notifyDataSetChanged();
        recyclerView_ys.setAdapter(adapter);
        tv_ys.setOnClickListener(v -> {
            baseOnClickListener.onClick(4);
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchByesitem bean = (SearchByesitem) adapter.getData().get(position);
                ArticleItem articleItem = new ArticleItem();
                if (bean != null) {
                    articleItem.setType(bean.type);
                    articleItem.setTitle(bean.title);
                    articleItem.setUrl(bean.url);
                    articleItem.setLogo(bean.logo);
                    articleItem.setId(bean.docId);
                    articleItem.setCatalogId(bean.catalogId);
                    articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), bean.type, articleItem, new CatalogItem());
                    if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                        PageInfoBean pageInfoBean = new PageInfoBean();
                        String channelId = TextUtils.isEmpty("") ? articleItem.getCatalogId()+"" : "";
                        pageInfoBean.setChannelId(TextUtils.isEmpty(channelId) ? "0" : channelId);
                        pageInfoBean.setContentId(articleItem.getId()+"");
                        pageInfoBean.setContentType(articleItem.getType());
                        pageInfoBean.setPubTime(bean.publishdate_format);
                        pageInfoBean.setTitle(articleItem.getTitle());
                        pageInfoBean.setUrl(articleItem.getUrl());
                        SdkRun.addTask(()->UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null));
                    }
                }
            }
        });

    }
}
