/*
 * Sends browsing-history requests (add, page-list, delete one, clear all) through the API object
 * from DataInvokeUtil and reports each outcome to a caller-supplied callback. Each method builds a
 * parameter map and a request Observable. It parses the reply with the fastJSON transform into a
 * result class and applies RxUtils' scheduler transformer. It then subscribes a success consumer
 * and an error consumer, each of which calls the callback only if it is non-null. The methods
 * share only the disposable field, so the calls do not depend on one another and need no set
 * order.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.utils.BaseDataInvoker;
import com.torvarex.answer.api.TransUtils;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.EmptyResult;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 添加/获取/清空浏览记录
 * */
public class HistoryInvoker extends BaseDataInvoker {
    /**
     * Every method assigns its new subscription here and overwrites the previous one, so the field
     * holds only the most recent request.
     */
    Disposable disposable;
    public interface AddHistoryCallback {
        void onSuccess();
        void onError();
    }
    public void addHistory(String userId, AddHistoryParamsData paramsData, AddHistoryCallback searchCallBack) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("source", paramsData.source);
        paramsMap.put("source_id", paramsData.source_id);
        // TextUtils.isEmpty treats null and "" alike, so a summary of "" with title "News" sends
        // "News" as both summary and title.
        paramsMap.put("summary", TextUtils.isEmpty(paramsData.summary)?paramsData.title:paramsData.summary);
        paramsMap.put("title", paramsData.title);
        paramsMap.put("type", paramsData.type);
        paramsMap.put("url", paramsData.url);
        paramsMap.put("logo", paramsData.logo);
        // The raw reply is parsed into EmptyResult, whose content is never read; only the fact
        // that parsing and the request succeeded matters here.
        Observable t =  DataInvokeUtil.getLanmeLorApi().addHistory(userId, paramsMap).compose( TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class) ).compose(RxUtils.<EmptyResult>schedulersTransformer());
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        // When the chain is null nothing is subscribed and the callback never hears back, neither
        // success nor error.
        if (t != null) {
            disposable = t.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult resultBean) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess();
                    }
                }
            }, errorConsumer);
        }
    }

    /**
     * One callback type serves listing, single delete and clear, and each method fires only its
     * own success/error pair, so an implementer must handle all six.
     */
    public interface GetHistoryListCallback {
        void onSuccess(HistoryBeanResult data);
        void onError();
        void onDelSuccess();
        void onDelError();
        void onClearSuccess();
        void onClearError();
    }
    public void getHistoryList(String userId, HistoryListParamsBean paramsBean, GetHistoryListCallback searchCallBack) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", paramsBean.page);
        // The value for the "perPage" key comes from the bean's prePage field.
        paramsMap.put("perPage", paramsBean.prePage);
        Observable t =  DataInvokeUtil.getLanmeLorApi().getHistoryList(userId, paramsMap).compose( TransUtils.<HistoryBeanResult>fastJSonTransform(HistoryBeanResult.class) ).compose(RxUtils.<HistoryBeanResult>schedulersTransformer());
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (t != null) {
            disposable = t.subscribe(new Consumer<HistoryBeanResult>() {
                @Override
                public void accept(HistoryBeanResult resultBean) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(resultBean);
                    }
                }
            }, errorConsumer);
        }
    }

    /***
     * 删除单个
     *
     * */
    public void delHistoryList(String userId, String id, GetHistoryListCallback searchCallBack) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        // The entry id is the call's first argument, and the user id travels only inside the map
        // as "user_id", unlike addHistory and getHistoryList, which pass userId as a separate
        // argument.
        Observable t =  DataInvokeUtil.getLanmeLorApi().deleteHistory(id, paramsMap).compose( TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class) ).compose(RxUtils.<EmptyResult>schedulersTransformer());
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onDelError();
                }
            }
        };
        if (t != null) {
            disposable = t.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult resultBean) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onDelSuccess();
                    }
                }
            }, errorConsumer);
        }
    }

    /***
     * 清空
     *
     * */
    public void clearHistoryList(String userId, GetHistoryListCallback searchCallBack) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        // Clearing takes no entry id; the API call receives only the map holding "user_id".
        Observable t =  DataInvokeUtil.getLanmeLorApi().cleanHistory(paramsMap).compose( TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class) ).compose(RxUtils.<EmptyResult>schedulersTransformer());
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onClearError();
                }
            }
        };
        if (t != null) {
            disposable = t.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult resultBean) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onClearSuccess();
                    }
                }
            }, errorConsumer);
        }
    }
}
