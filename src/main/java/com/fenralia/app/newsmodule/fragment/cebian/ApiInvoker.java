/*
 * Wraps four network requests for the side navigation on RxJava. Each method takes an API object
 * from DataInvokeUtil, builds the call, types the response with TransUtils for the subscriber,
 * subscribes, and reports to a SecondNavCallback. A success goes to the onSuccess overload for
 * that bean type and a failure goes to onError. The owner calls destory() when finished so that a
 * pending request no longer calls back.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import android.util.Log;

import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.torvarex.answer.api.TransUtils;
import com.fenralia.app.newsmodule.yong.NavigateBean1;
import com.bean.PKbean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * disposable is overwritten by every request, so it only ever holds the most recent subscription;
 * destory() ends that one.
 */
public class ApiInvoker extends BaseDataInvoker {


    Disposable disposable;


    /**
     * 获取左侧二级导航
     *
     * @param column_id 一级栏目id
     */
    public void getSecondNav(String column_id, int parent, SecondNavCallback callBack) {

        // getLanmeLorApi takes no url, unlike getRecommendList and getHotRank, which hand the
        // caller's url to getLanmeLorApi1.
        DataInvokeUtil.LanmeLorApi api = DataInvokeUtil.getLanmeLorApi();

        // parent is passed through unchanged, and CebianFragment calls with 0. The fastJSon
        // transform types the emitted item as NavigateBean for the subscriber below.
        Observable observable = api.getSecondNav(column_id,parent)
                .compose(TransUtils.fastJSonTransform(NavigateBean.class))
                .compose(RxUtils.schedulersTransformer());

        // The Throwable itself is dropped, so the callback only learns that the request failed.
        // With a null callback, neither path does more than log.
        Consumer consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) callBack.onError();
            }
        };


        if (null == observable) return;
        Log.e("data", observable.toString());
        // Calls the NavigateBean overload of onSuccess; a callback that did not override it gets
        // the empty default and sees nothing.
        disposable = observable.subscribe(new Consumer<NavigateBean>() {
            @Override
            public void accept(NavigateBean data) throws Exception {
                Log.w("APPTAG", "" + data);
                if (callBack != null)
                    callBack.onSuccess(data);
            }
        }, consumer);

    }

    /**
     * 请求左侧导航tag标签
     */

    public void getNavigateTagList(SecondNavCallback callBack) {

        DataInvokeUtil.LanmeLorApi api = DataInvokeUtil.getLanmeLorApi();

        Observable observable = api.getNavigateTagList()
                .compose(TransUtils.fastJSonTransform(NavigateBean1.class))
                .compose(RxUtils.schedulersTransformer());

        Consumer consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) callBack.onError();
            }
        };

        if (null == observable) return;
        Log.e("data", observable.toString());
        // Delivers to the NavigateBean1 overload; CebianFragment's override of that one is empty.
        disposable = observable.subscribe(new Consumer<NavigateBean1>() {
            @Override
            public void accept(NavigateBean1 data) throws Exception {
                Log.w("APPTAG", "" + data);
                if (callBack != null) callBack.onSuccess(data);
            }
        }, consumer);

    }

    /**
     * 首页推荐列表
     */

    public void getRecommendList(String url, String column_id, int page, SecondNavCallback callBack) {

        // The base address comes from the caller's url, so it can differ per call.
        DataInvokeUtil.LanmeLorApi api = DataInvokeUtil.getLanmeLorApi1(url);

        // page and DataInvokeUtil.TenantId go straight into the request. Because observeOn is last
        // in the chain, results and errors reach the callback on the Android main thread.
        Observable observable = api.getRecommendList(column_id, page, DataInvokeUtil.TenantId)
                .compose(TransUtils.fastJSonTransform(ArticleListData.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())               //子线程
                .observeOn(AndroidSchedulers.mainThread());   //UI线程

        Consumer consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) callBack.onError();
            }
        };

        if (null == observable) return;
        Log.e("data", observable.toString());
        disposable = observable.subscribe(new Consumer<ArticleListData>() {
            @Override
            public void accept(ArticleListData data) throws Exception {
                Log.w("APPTAG", "" + data);
                if (callBack != null) callBack.onSuccess(data);
            }
        }, consumer);
    }

    /**
     * 获取排行信息
     */

    public void getHotRank(String url, int selectTab, SecondNavCallback callBack){

        DataInvokeUtil.LanmeLorApi api = DataInvokeUtil.getLanmeLorApi1(url);

        // The first two request arguments are fixed at 1; only selectTab and the tenant id vary
        // per call. Callbacks run on the main thread as in getRecommendList.
        Observable observable = api.getHotRank(1, 1, selectTab, DataInvokeUtil.TenantId)
                .compose(TransUtils.fastJSonTransform(PKbean.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())               //子线程
                .observeOn(AndroidSchedulers.mainThread());   //UI线程

        Consumer consumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) callBack.onError();
            }
        };

        if (null == observable) return;
        Log.e("data", observable.toString());
        disposable = observable.subscribe(new Consumer<PKbean>() {
            @Override
            public void accept(PKbean data) throws Exception {
                Log.w("APPTAG", "" + data);
                if (callBack != null) callBack.onSuccess(data);
            }
        }, consumer);

    }



    /**
     * Runs the base clean-up first, then disposes the last subscription, after which neither of
     * its consumers fires. Calling it before any request is harmless because disposable is checked
     * for null.
     */
    @Override
    public void destory() {
        super.destory();
        if (disposable != null) disposable.dispose();
    }

    /**
     * One callback type serves all four requests. Each success overload has an empty default, so
     * an implementer overrides only the one for the request it makes, and the overload is picked
     * by the bean type each subscriber passes. onError has no default and must be written.
     */
    public interface SecondNavCallback {
        default void onSuccess(NavigateBean data) {

        }

        default void onSuccess(NavigateBean1 data) {

        }

        default void onSuccess(ArticleListData data) {

        }

        default void onSuccess(PKbean data) {

        }

        void onError();
    }

}
