/*
 * Serves the search screens: it keeps a local keyword history as a JSON array in a text file, and
 * runs network searches for news, apps, crawled articles and typed content. search and
 * getSearchHot hand their responses to the callback given to the constructor, through the
 * inherited dataReciver. The other search methods deliver results to callback interfaces passed
 * with each call. Every Rx subscription is added to compositeDisposable, so destory cancels
 * pending requests.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.torvarex.answer.api.TransUtils;
import com.fenralia.app.newsmodule.model.HotSearchMsgReceiver;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;
import com.fenralia.app.newsmodule.model.SearchMsgReceiver;
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索数据获取
 */
public class SearchDataInvoker extends BaseDataInvoker {

    /**
     * Values accepted by getSearchHot. HOT_WORDS and HOT_NEWS become request types "1" and "2".
     * HOT_BOTH, like any other value, sends an empty type.
     */
    public static final int HOT_BOTH = -1;
    public static final int HOT_WORDS = 1;
    public static final int HOT_NEWS = 2;


    /**
     * Holds only the most recent subscription. Each search overwrites it; compositeDisposable keeps
     * every one, so destory disposes them all.
     */
    Disposable disposable;
    /**
     * Once disposed in destory it stays disposed, and CompositeDisposable disposes anything added
     * to it afterwards. After destory, Rx searches made through the same instance are therefore
     * cancelled as soon as they subscribe.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    //历史搜索查询保存过程文件名
    protected final String SearchData = "sarch.txt";


    /**
     * The callback receives the results of search and getSearchHot only; the other search methods
     * take their own callbacks.
     */
    public SearchDataInvoker(DataInvokeCallBack<SearchMsgReceiver> callBack) {
        // dataReciver is the inherited field that the DataInvokeUtil calls in search and
        // getSearchHot deliver their responses to.
        dataReciver = new SearchDataReciver(callBack);
    }

    /**
     * Adds no behaviour of its own; it only binds the base handler to the SearchMsgReceiver type
     * of the constructor callback.
     */
    class SearchDataReciver extends BaseDataReciverHandler<SearchMsgReceiver> {

        public SearchDataReciver(DataInvokeCallBack<SearchMsgReceiver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }

    }

    /**
     * 显示的默认历史查询条目(最新的10中)
     * @return
     */
    public List<SearchHistoryItem> getSearchHistory(){
            // The history file has the shape {"data":[keyword, ...]}, with the oldest keyword
            // first, as written by saveSeachData.
            List<SearchHistoryItem> historyItems = new ArrayList<>();
            try {
                String content = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
                if (!TextUtils.isEmpty(content)) {
                    // If the file has no "data" array or holds unparseable text, the catch below
                    // is reached and the method returns whatever was collected, normally an empty
                    // list.
                    JSONArray jSONArray = new JSONObject(content).optJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Blank entries are skipped so they never show as empty history rows.
                        if (!TextUtils.isEmpty(jSONArray.optString(i))) {
                            historyItems.add(new SearchHistoryItem(jSONArray.optString(i)));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Keeps the ten newest entries from the end of the list; e.g. 15 entries give
            // subList(5, 15), indices 5 to 14. The returned list is a view backed by the collected
            // list.
            if (historyItems != null && historyItems.size() > 10) {
                historyItems = historyItems.subList(historyItems.size() - 10, historyItems.size());
            }
            return historyItems;

    }

    public void    saveSeachData(String keyword){
        try {
            // The whole file is read and, for a new keyword, rewritten in full.
            String content = FileUtil.readTextFile(FileUtil.CONTENT + SearchData);
            //历史查询数据为空,则创建一个新的文件
            if (TextUtils.isEmpty(content)) {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                jSONArray.put(keyword);
                jSONObject.put("data", jSONArray);
                //保存数据
                FileUtil.saveData(jSONObject.toString(), FileUtil.CONTENT, SearchData);
            } else {
                // New keywords are appended at the end, so getSearchHistory's tail slice treats
                // them as newest.
                JSONObject jSONObject = new JSONObject(content);
                JSONArray jSONArray = jSONObject.optJSONArray("data");
                boolean isExist = false;
                // Match is exact and case-sensitive. A keyword already present keeps its old
                // position and the file is not rewritten, so searching it again does not move it
                // into the newest ten.
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (keyword.equals(jSONArray.optString(i))) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    jSONArray.put(keyword);
                    FileUtil.saveData(jSONObject.toString(), FileUtil.CONTENT, SearchData);
                }
            }

        }catch (Exception e){
            // Any read, parse or write failure is only printed, and the keyword is then not saved.
            e.printStackTrace();
        }
    }

    public void clearSearchHistory() {
        // An empty file reads back as no history in getSearchHistory, and saveSeachData starts a
        // fresh array on the next save.
        FileUtil.saveData("", FileUtil.CONTENT, SearchData);
    }

    //执行搜索
        public void search(String keyWord,int pageIndex,int pageSize) {
            // The response is parsed into the new SearchMsgReceiver and passed to the constructor
            // callback through dataReciver.
            DataInvokeUtil.searchNews(keyWord,pageIndex,pageSize, dataReciver, new SearchMsgReceiver());
        }

    /**
     * 获取热词信息
     *
     * @param hotType 1:热搜 ,2:热文
     */
    public void getSearchHot(int hotType) {
        String type = "";
        if (hotType == HOT_WORDS) {
            type = "1";
        } else if (hotType == HOT_NEWS) {
            type = "2";
        }
        // The response reaches the constructor callback through dataReciver, the same path search
        // uses.
        DataInvokeUtil.hotSearch(type, dataReciver, new HotSearchMsgReceiver());
    }


    public void searchNewsAndApp(String keyWord, int pageIndex, int pageSize,boolean searchNews, boolean searchApp, SearchCallBack searchCallBack) {
        // Passing a null userId selects the searchNews overload that sends no user id.
        searchNewsAndApp(keyWord,pageIndex,pageSize,searchNews,searchApp,searchCallBack,null);
    }

    public void searchNewsAndApp(String keyWord, int pageIndex, int pageSize,boolean searchNews, boolean searchApp, SearchCallBack searchCallBack,String userId) {

        Observable<JSONObject> newsObservable = null;
        Observable<SearchAppResult> appObservable = null;
        // When searchNews is false the news request is not built. With both flags false no request
        // is made and searchCallBack is never called.
        if(searchNews) {
            // A non-null userId, even an empty one, picks the overload that sends it.
            if(userId !=null){
                newsObservable = DataInvokeUtil.getLanmeLorApi().searchNews(keyWord, pageIndex, pageSize,userId)
                        .compose(RxUtils.schedulersTransformer());
            }else {
                newsObservable = DataInvokeUtil.getLanmeLorApi().searchNews(keyWord, pageIndex, pageSize)
                        .compose(RxUtils.schedulersTransformer());
            }
        }
        if (searchApp) {
            // App results are always limited to page 1 with 3 items, whatever pageIndex and
            // pageSize are.
            appObservable = DataInvokeUtil.getLanmeLorApi().searchApp(keyWord, 1, 3)
                    .compose(TransUtils.fastJSonTransform(SearchAppResult.class))
                    .compose(RxUtils.schedulersTransformer());
        }

        // Shared by whichever branch runs. Any network, conversion or parse error reaches fault,
        // never resultData.
        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.fault();
                }
            }
        };
        // With both requests, zipWith waits for one item from each and emits them as a pair, so
        // resultData gets news and apps together. If either request fails, the zip fails and only
        // fault is called.
        if (newsObservable != null && appObservable != null) {
            disposable = newsObservable
                    .zipWith(appObservable, new BiFunction<JSONObject, SearchAppResult, Pair<SearchMsgReceiver, SearchAppResult>>() {
                        @Override
                        public Pair<SearchMsgReceiver, SearchAppResult> apply(JSONObject jsonObject, SearchAppResult searchAppResult) throws Exception {
                            Log.w("APPTAG","" +jsonObject);
                            SearchMsgReceiver searchMsgReceiver = new SearchMsgReceiver();
                            // Parsing happens inside the operator, so an exception from
                            // readFromJson also ends in fault.
                            searchMsgReceiver.readFromJson(jsonObject);
                            return Pair.create(searchMsgReceiver,searchAppResult);
                        }
                    })
                    .subscribe(new Consumer<Pair<SearchMsgReceiver,SearchAppResult>>() {
                        @Override
                        public void accept(Pair<SearchMsgReceiver, SearchAppResult> pair) throws Exception {
                            Log.w("APPTAG","" +pair);
                            if (searchCallBack != null) {
                                searchCallBack.resultData(pair.first, pair.second);
                            }
                        }
                    }, throwableConsumer);
        }   else if (newsObservable != null) {
            // News only: resultData gets a null SearchAppResult.
            disposable= newsObservable.map(new Function<JSONObject, SearchMsgReceiver>() {
                @Override
                public SearchMsgReceiver apply(JSONObject jsonObject) throws Exception {
                    SearchMsgReceiver searchMsgReceiver = new SearchMsgReceiver();
                    searchMsgReceiver.readFromJson(jsonObject);
                    return searchMsgReceiver;
                }
            }).compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<SearchMsgReceiver>() {

                        @Override
                        public void accept(SearchMsgReceiver searchMsgReceiver) throws Exception {
                            Log.w("APPTAG","" +searchMsgReceiver);
                            if (searchCallBack != null) {
                                searchCallBack.resultData(searchMsgReceiver,null);
                            }
                        }
                    }, throwableConsumer);
        } else if (appObservable != null) {
            // Apps only: resultData gets a null SearchMsgReceiver.
            disposable = appObservable.subscribe(new Consumer<SearchAppResult>() {
                @Override
                public void accept(SearchAppResult searchAppResult) throws Exception {
                    Log.w("APPTAG","" +searchAppResult);
                    if (searchCallBack != null) {
                        searchCallBack.resultData(null,searchAppResult);
                    }
                }
            }, throwableConsumer);
        }
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }
    /**
     * Receives searchNewsAndApp results; in resultData the argument for a search that was not
     * requested is null. fault carries no error detail.
     */
    public interface SearchCallBack {
        void resultData(SearchMsgReceiver searchMsgReceiver, SearchAppResult searchAppResult);
        void fault();

    }

    /**
     * 按关键字搜索爬虫文章数据
     *
     * @param keyWord
     * @param spiderUserId
     * @param pageIndex
     * @param pageSize
     * @param searchCallBack
     */
    public void searchArticleListNew(String keyWord, String spiderUserId, int pageIndex, int pageSize, SearchSpiderCallback searchCallBack) {

        // Request parameters are sent as a map. spider_userid is left out entirely when
        // spiderUserId is null or empty, rather than sent blank.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        if (!TextUtils.isEmpty(spiderUserId)) {
            map.put("spider_userid", spiderUserId);
        }
        map.put("perPage", pageSize);
        map.put("page", pageIndex);

        Observable<SearchSpiderArticleResult> observable = DataInvokeUtil.getLanmeLorApi().getSpiderArticle(map)
                .compose(TransUtils.fastJSonTransform(SearchSpiderArticleResult.class))
                .compose(RxUtils.schedulersTransformer());


        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };

        if (observable != null) {
            Log.e("articleObj", observable.toString());
            // Success goes to onSuccess and errors go to onError through throwableConsumer; with a
            // null callback both outcomes are dropped silently.
            disposable = observable.subscribe(new Consumer<SearchSpiderArticleResult>() {
                @Override
                public void accept(SearchSpiderArticleResult searchSpiderArticleResult) throws Exception {
                    Log.w("APPTAG", "" + searchSpiderArticleResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchSpiderArticleResult);
                    }
                }
            }, throwableConsumer);
            compositeDisposable.add(disposable);
        }

    }

    /**
     * Receives searchArticleListNew results; onError carries no error detail.
     */
    public interface SearchSpiderCallback {

        void onSuccess(SearchSpiderArticleResult searchSpiderArticleResult);

        void onError();

    }


    /**
     * 获取搜索数据
     *
     * @param keyword
     * @param searchType
     * @param pageIndex
     * @param pageSize
     * @param searchCallBack
     */
    public void searchByesList(String keyword, String searchType, int pageIndex, int pageSize, SearchByesCallback searchCallBack) {
        // Uses the same parameter layout as searchArticleListNew, plus search_type only when
        // searchType is non-empty and a fixed statue of 0.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        if (!TextUtils.isEmpty(searchType)) {
            map.put("search_type", searchType);
        }
        map.put("perPage", pageSize);
        map.put("page", pageIndex);
        map.put("statue", 0);
        Observable<SearchByesItemResult> observable = DataInvokeUtil.getLanmeLorApi().getSearchByes(map)
                .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                .compose(RxUtils.schedulersTransformer());


        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };

        if (observable != null) {
            Log.e("articleObj", observable.toString());
            // The subscription also replaces the one held in the disposable field. Errors reach
            // onError without details.
            disposable = observable.subscribe(new Consumer<SearchByesItemResult>() {
                @Override
                public void accept(SearchByesItemResult searchByesItemResult) throws Exception {
                    Log.w("APPTAG", "" + searchByesItemResult);
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(searchByesItemResult);
                    }
                }
            }, throwableConsumer);
            compositeDisposable.add(disposable);
        }
    }


    /**
     * 获取搜索数据
     *
     * @param keyword
     * @param searchType
     * @param pageIndex
     * @param pageSize
     * @param searchCallBack
     */
    public void searchByesListPK(Context context, String keyword, String searchType, String title, int pageIndex, int pageSize, SearchByesCallback searchCallBack) {
        // configInfo is read up front, but only the code 1 branch uses its cms value, to choose
        // the API instance.
        AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);

        // Maps the four searchType labels to codes 0 to 3. Any other label keeps -1, so the second
        // switch matches nothing, no request is made and the callback is never called.
        int searchTypeCode = -1;
        switch (searchType){
            case "用户":
                searchTypeCode = 0;
                break;
            case "拍客":
                searchTypeCode = 1;
                break;
            case "视川":
                searchTypeCode = 2;
                break;
            case "影视":
                searchTypeCode = 3;
                break;
        }

        // The user and pai-ke cases call searchCallBack without a null check, so a callback is
        // required for them. Their subscriptions are not stored in disposable, but destory still
        // cancels them.
        switch (searchTypeCode){
            case 0:
                //用户搜索请求
                DataInvokeUtil.getLanmeLorApi().getUserList(pageIndex,pageSize,keyword).compose(RxUtils.schedulersTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered as soon as it starts, so destory can
                        // cancel the request before any result arrives.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Raw JSON goes to the default onSuccess(JSONObject), which does nothing
                        // unless the callback overrides it.
                        searchCallBack.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        searchCallBack.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;
            case 1:
                // Only a logged-in user's id is sent; otherwise userid stays empty.
                UserInfo userInfo = UserInfo.getUserInfo(context);
                String userid= "";
                if(userInfo.isLogin()){
                    userid = userInfo.getUserid();
                }
                DataInvokeUtil.getLanmeLorApi1(configInfo.cms).searchRevelationList(DataInvokeUtil.TenantId,pageIndex,pageSize,keyword,userid).compose(RxUtils.schedulersTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // As in the code 0 branch, the raw JSON only reaches callbacks that
                        // override onSuccess(JSONObject).
                        searchCallBack.onSuccess(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        searchCallBack.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;
            case 2:
            // Both labels share one request and differ only in the search_type list. No statue
            // parameter is sent here, unlike searchByesList.
            case 3:
                Map<String, Object> map = new HashMap<>();
                map.put("keyword", keyword);
                // The choice compares the label string again rather than searchTypeCode.
                if ("影视".equals(searchType)){
                    map.put("search_type", "23,24,25");
                }else {
                    map.put("search_type", "1,2,3,4,5,8,10,11");
                }

                map.put("perPage", pageSize);
                map.put("page", pageIndex);
                Observable<SearchByesItemResult> observable = DataInvokeUtil.getLanmeLorApi().getSearchByes(map)
                        .compose(TransUtils.fastJSonTransform(SearchByesItemResult.class))
                        .compose(RxUtils.schedulersTransformer());
                Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (searchCallBack != null) {
                            searchCallBack.onError();
                        }
                    }
                };
                if (observable != null) {
                    Log.e("articleObj", observable.toString());
                    // Stores the subscription in the field as well, replacing any earlier one
                    // there.
                    disposable = observable.subscribe(new Consumer<SearchByesItemResult>() {
                        @Override
                        public void accept(SearchByesItemResult searchByesItemResult) throws Exception {
                            Log.w("APPTAG", "" + searchByesItemResult);
                            if (searchCallBack != null) {
                                searchCallBack.onSuccess(searchByesItemResult);
                            }
                        }
                    }, throwableConsumer);
                    compositeDisposable.add(disposable);
                }
                break;
        }
    }

    /**
     * Serves searchByesList and searchByesListPK. Typed results arrive through
     * onSuccess(SearchByesItemResult), while the code 0 and code 1 branches deliver raw JSON
     * through onSuccess(JSONObject).
     */
    public interface SearchByesCallback {

        void onSuccess(SearchByesItemResult searchByesItemResult);

        void onError();

        /**
         * No-op by default, so callbacks used only with searchByesList need not implement it.
         */
        default void onSuccess(JSONObject jsonObject){

        }

    }

    /**
     * Runs the base cleanup first, then cancels every pending search; disposed requests deliver no
     * further results to their callbacks.
     */
    @Override
    public void destory() {
        super.destory();
        // The subscription held in the field and those collected in compositeDisposable are
        // disposed.
        if(disposable!=null){
            disposable.dispose();
        }
        compositeDisposable.dispose();
    }
}
