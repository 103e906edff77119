/*
 * Fetches the app configuration JSON from the server, checks its tenant id and saves it in the
 * "configFile" preferences. For navigation entries that have a second level, it requests those
 * lists in parallel, merges them back into the same JSON, and hands the result to
 * AppFactoryGlobalConfig and the caller's callback. loadServerConfig does the network fetch
 * itself, while loadAllSecondNav starts from a JSON object the caller already holds. Both methods
 * share handleNavigate, the haveSecondNavigation flag, the retry counter and the disposable list.
 * dispose cancels every subscription recorded so far and sets isDisposed, which the stream steps
 * check so they can skip further work and callbacks.
 */
package com.fenralia.app.appfactory.utils;

import android.util.Log;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.model.news.Nav;
import com.fenralia.app.model.news.NewsType;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 实现异步请求服务器后台数据
 */

public class ServerConfigRx {
    public static final String ConfigFileName = "configuration.json";
    public static final String EveryTimeCache = "_cache_config.txt";

    /**
     * Volatile so that a dispose call made on one thread is seen by the stream steps and observer
     * callbacks, which may run on other threads.
     */
    volatile boolean isDisposed = false;

    /**
     * Collects each subscription and exit timer created by the two load methods, so that dispose
     * can cancel them together.
     */
    List<Disposable> disposableList = new ArrayList<>();

    public void dispose() {
        // A second call returns at once. The flag is set only after every live subscription has
        // been cancelled and the list has been emptied.
        if (isDisposed) return;
        Log.w("APPTAG", "call dispose" + Arrays.toString(Thread.currentThread().getStackTrace()));
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
        disposableList.clear();
        isDisposed = true;
    }

    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * getBaseConfig receives the raw server response before the tenant check, and only
     * loadServerConfig calls it. ready receives the merged configuration, and failed is called
     * when the stream ends in an error.
     */
    public static interface ConfigSecondNavCallBack {

        void getBaseConfig(JSONObject config);

        void ready(JSONObject config);

        void failed();
    }

    /**
     * Becomes true once any second-level request returns a non-empty data array. Nothing in this
     * class resets it, so once it is true for an instance it stays true for every later load on
     * that instance.
     */
    private boolean haveSecondNavigation = false;//是否存在二级导航
    /**
     * The URL of the most recent configuration request, captured in the first map step so that a
     * tenant mismatch report can include it.
     */
    String getUrl;

    /**
     * Counts the reloads made when no second-level navigation was found, and is shared by both
     * load methods. The first two misses trigger a reload (0→1, 1→2); the third miss shows the
     * error toast and exits.
     */
    private int retry = 0;

    /**
     * The chain runs in this order: fetch, then tenant check and raw save, then fan out the
     * second-level requests, then merge, then apply to the global config and save again. Any error
     * resubscribes the whole chain. The method returns this so the caller can keep it and later
     * call dispose.
     */
    public ServerConfigRx loadServerConfig(ConfigSecondNavCallBack configSecondNavCallBack, boolean invokeAllNav) {
        Log.w("APPTAG", "loadServerConfig " + Arrays.toString(Thread.currentThread().getStackTrace()));
        DataInvokeUtil.getLanmeLorApi().getConfiguration().map(new Function<Response<JSONObject>, JSONObject>() {
            @Override
            public JSONObject apply(Response<JSONObject> jsonObjectResponse) throws Exception {
                // The URL is read from the raw response before the body is unwrapped, because only
                // the Response still carries the request.
                getUrl = jsonObjectResponse.raw().request().url().toString();
                return jsonObjectResponse.body();
            }
        }).flatMap(new Function<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> apply(final JSONObject jsonObject) throws Exception {
                JSONObject data = jsonObject.optJSONObject("data");
                if (configSecondNavCallBack != null) {
                    // The callback sees the config before validation, so it is also called for a
                    // config that is then rejected for a tenant mismatch.
                    configSecondNavCallBack.getBaseConfig(jsonObject);
                }
                JSONObject app = data != null ? data.optJSONObject("app") : null;

                // The check only runs when the app object contains tenantid; without that key the
                // config is accepted as it is.
                if (app != null && app.has("tenantid")) {
                    // 如果服务器管理端账号提供id,且存在，进行判断与信息包里中的 id是否一致
                    String newTenantid = app.optString("tenantid", "");
                    if (!DataInvokeUtil.TenantId.equals(newTenantid)) { //如果租户ID不一致则抛出异常，并上传失败配置信息到服务器
                        //如果两次ID不一致，则上报相应的信息给后台
                        DataInvokeUtil.getLanmeLorApi().report("" + jsonObject, newTenantid, getUrl);
                        // Throwing sends the chain to the retry step, which refetches the config
                        // and reports the mismatch again each time. Once the retries run out, the
                        // error reaches onError and the failed callback.
                        throw new Exception("租户id不匹配");
                    }
                }
                Log.w("APPTAG", "loadServerConfig 先存一波再说");
                // The raw config is stored before the second-level merge, so a saved copy exists
                // even if a later step fails.
                SharedPreferencesUtil.getInstance("configFile").put("config", jsonObject.toString());

                JSONArray navArray = null;
                if (data != null) {
                    navArray = data.optJSONArray("navigate");
                } else
                    navArray = new JSONArray();
                // No navigation entries, or a disposed instance, means the original JSON is
                // emitted unchanged with no second-level requests.
                if (navArray == null || navArray.length() == 0 || isDisposed) {
                    return Observable.create(new ObservableOnSubscribe<JSONObject>() {
                        @Override
                        public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                            emitter.onNext(jsonObject);
                            emitter.onComplete();
                        }
                    });
                }
                List<Navigate> navigates = handleNavigate(navArray);
                List<Observable<JSONObject>> all = new ArrayList<>();
                final Map<Integer, Integer> navKeyIndex = new HashMap<>();
                // When invokeAllNav is false, only the first navigation entry is considered.
                for (int i = 0; invokeAllNav ? i < navigates.size() : i < 1; i++) {
                    Navigate navigate = navigates.get(i);
                    String catid = navigate.id;
                    if (Nav2ParserKt.haveSecondNavigate(navigate)) {
                        Log.w("APPTAG", "loadServerConfig 去取二级导航数据" + " name:" + navigate.name + " id:" + navigate.getId());
                        // Maps each request's position in the zip result to its navigation index.
                        // For example, if only entries 0 and 2 have a second level, then all holds
                        // two requests and navKeyIndex is {0→0, 1→2}.
                        navKeyIndex.put(all.size(), i);
                        Observable<JSONObject> jsObj = DataInvokeUtil.getLanmeLorApi().getSecondNav(catid, 0);
                        all.add(jsObj);
                    }

                }

                int l = all.size();
                ObservableSource[] observables = new ObservableSource[l];
                all.toArray(observables);
                final JSONArray finalNavArray = navArray;
                navigates.clear();
                if (observables.length == 0) return Observable.create(new ObservableOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                        emitter.onNext(jsonObject);
                        emitter.onComplete();
                    }
                });
                else
                    return Observable.zipArray(new Function<Object[], JSONObject>() {
                        @Override
                        public JSONObject apply(Object[] objects) throws Exception {
                            if (isDisposed) return jsonObject;
                            Log.w("APPTAG", "" + objects);
                            JSONObject obj;

                            // NewsType.navList is rebuilt from scratch with the second-level items
                            // of every response, in response order.
                            NewsType.navList.clear();
                            for (int i = 0; objects != null && i < objects.length; i++) {
                                obj = (JSONObject) objects[i];
                                // A response without a data array is skipped, so its navigation
                                // entry gets no children key.
                                if (obj != null && obj.optJSONArray("data") != null)
                                    try {
                                        int keyIndex = navKeyIndex.get(i);
                                        if (obj.optJSONArray("data").length() > 0) {
                                            haveSecondNavigation = true;
                                            for (int j = 0; j < obj.optJSONArray("data").length(); j++) {
                                                JSONObject data = obj.optJSONArray("data").optJSONObject(j);
                                                Nav navItem = new Nav();

                                                navItem.setId(data.optInt("id"));
                                                navItem.setName(data.optString("name"));
                                                navItem.setTag_id(data.optInt("tag_id"));
                                                NewsType.navList.add(navItem);
                                            }
                                            // The three_navigate value is copied only from the
                                            // first second-level item.
                                            JSONObject threeNavigate = obj.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                            finalNavArray.optJSONObject(keyIndex).put("three_navigate", threeNavigate);
                                        }
                                        // children is set even when the array is empty, so such an
                                        // entry ends up with an empty list.
                                        finalNavArray.optJSONObject(keyIndex).put("children", obj.optJSONArray("data"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                            }
                            // Returns the same object that came in: finalNavArray lives inside it,
                            // so the merged children are already present.
                            return jsonObject;
                        }
                    }, true, l, observables);
            }
        }).map(new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject object) throws Exception {
                JSONObject data = object.optJSONObject("data");
                boolean state = object.optBoolean("state", false);

                // Only a config whose state is true is applied globally. When applied, it is
                // stored again and replaces the raw copy saved earlier.
                if (state) {
                    if (isDisposed) return object;
                    AppFactoryGlobalConfig.initServerConfig(data, false, AppDoSomething.doSomething.getApp());
                    //再把修改后的数据进行存储
                    SharedPreferencesUtil.getInstance("configFile")
                            .put("config", object.toString());
                }
                return object;
            }
        }).retry(new BiPredicate<Integer, Throwable>() {
            @Override
            public boolean test(Integer integer, Throwable throwable) throws Exception {
                // RxJava passes the attempt count starting at 1, so 1 and 2 resubscribe and 3
                // gives up, allowing three subscriptions in total.
                return integer < 3;
            }
        }).compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableList.add(d);
            }

            @Override
            public void onNext(final JSONObject object) {
                Log.e("requestConfigFile", "haveSecondNavigation : " + haveSecondNavigation);
                // This branch is also taken when the config had no navigation entries at all,
                // since the flag then stays false.
                if (haveSecondNavigation) {
                    if (configSecondNavCallBack != null) {
                        if (isDisposed) return;
                        configSecondNavCallBack.ready(object);
                    }
                } else {
                    Log.e("requestConfigFile", "retry request loadServerConfig " + retry);
                    //多请求几次，如果依然还不具备存在二级导航的情况下，弹出提示，只能退回重新加载
                    if (retry < 2) {
                        retry++;
                        // Each reload starts a fresh subscription on this same instance and adds
                        // its disposable to the shared list.
                        loadServerConfig(configSecondNavCallBack, invokeAllNav);
                    } else {
                        //提示错误并且退出APP应用
                        ToastUtil.show(AppDoSomething.doSomething.getApp(), "后台服务器错误");
                        // The timer is kept in disposableList, so calling dispose within the two
                        // seconds cancels the exit.
                        Disposable disposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> System.exit(0));
                        disposableList.add(disposable);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only after the retries are used up. It stays silent when there is no
                // callback or the instance is disposed.
                if (configSecondNavCallBack != null) {
                    if (isDisposed) return;
                    configSecondNavCallBack.failed();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        return this;
    }

    //这个函数和loadServerConfig的区别就在于接口中的jsonObject是直接传递过来，而不是进行网络请求获取，其他基本一样
    public ServerConfigRx loadAllSecondNav(JSONObject jsonObject, ConfigSecondNavCallBack configSecondNavCallBack, boolean invokeAllNav) {
        Log.w("APPTAG", "loadAllSecondNav " + Arrays.toString(Thread.currentThread().getStackTrace()));
        JSONObject data = jsonObject.optJSONObject("data");
        JSONArray navArray = null;
        if (data != null) {
            navArray = data.optJSONArray("navigate");
        } else
            navArray = new JSONArray();
        if (navArray == null || navArray.length() == 0) {
            if (configSecondNavCallBack != null) configSecondNavCallBack.ready(jsonObject);
        } else {
            final JSONArray finalNavArray = navArray;
            List<Navigate> navigates = handleNavigate(navArray);
            List<Observable<JSONObject>> all = new ArrayList<>();
            final Map<Integer, Integer> navKeyIndex = new HashMap<>();
            for (int i = 0; invokeAllNav ? i < navigates.size() : i < 1; i++) {
                Navigate navigate = navigates.get(i);
                String catid = navigate.id;
                if (Nav2ParserKt.haveSecondNavigate(navigate)) {
                    Log.w("APPTAG", "loadAllSecondNav 去取二级导航数据" + " name:" + navigate.name + " id:" + navigate.getId());
                    navKeyIndex.put(all.size(), i);
                    Observable<JSONObject> jsObj = DataInvokeUtil.getLanmeLorApi().getSecondNav(catid, 0);
                    all.add(jsObj);
                }
            }
            int l = all.size();
            ObservableSource[] observables = new ObservableSource[l];
            all.toArray(observables);
            navigates.clear();
            if (observables.length == 0) {
                if (configSecondNavCallBack != null)
                    configSecondNavCallBack.ready(jsonObject);
            } else {
                Observable.zipArray(new Function<Object[], JSONObject>() {
                    @Override
                    public JSONObject apply(Object[] objects) throws Exception {
                        Log.w("APPTAG", "" + objects);
                        JSONObject obj;
                        for (int i = 0; objects != null && i < objects.length; i++) {
                            obj = (JSONObject) objects[i];
                            if (obj != null && obj.optJSONArray("data") != null)
                                try {
                                    int keyIndex = navKeyIndex.get(i);
                                    if (obj.optJSONArray("data").length() > 0) {
                                        haveSecondNavigation = true;
                                        JSONObject threeNavigate = obj.optJSONArray("data").optJSONObject(0).optJSONObject("three_navigate");
                                        finalNavArray.optJSONObject(keyIndex).put("three_navigate", threeNavigate);
                                    }
                                    finalNavArray.optJSONObject(keyIndex).put("children", obj.optJSONArray("data"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                        }
                        return jsonObject;
                    }
                }, true, l, observables).map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject object) throws Exception {
                        // The disposed check comes before initServerConfig, so a disposed instance
                        // does not change the global config.
                        if (isDisposed) return object;
                        JSONObject data = object.optJSONObject("data");
                        boolean state = object.optBoolean("state", false);

                        if (state) {
                            AppFactoryGlobalConfig.initServerConfig(data, false, AppDoSomething.doSomething.getApp());
                        }
                        return object;
                    }
                }).compose(RxUtils.schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposableList.add(d);
                            }

                            @Override
                            public void onNext(final JSONObject object) {
                                Log.e("requestConfigFile", "haveSecondNavigation : " + haveSecondNavigation);
                                if (haveSecondNavigation) {
                                    if (configSecondNavCallBack != null) {
                                        if (isDisposed) return;
                                        configSecondNavCallBack.ready(object);
                                    }
                                } else {
                                    //多请求几次，如果依然还不具备存在二级导航的情况下，弹出提示，只能退回重新加载
                                    Log.e("requestConfigFile", "retry request loadAllSecondNav " + retry);
                                    if (retry < 2) {
                                        retry++;
                                        // The reload receives the already merged object, so the
                                        // navigation array it reads may already carry children
                                        // from this pass.
                                        loadAllSecondNav(object, configSecondNavCallBack, invokeAllNav);
                                    } else {
                                        ToastUtil.show(AppDoSomething.doSomething.getApp(), "后台服务器错误");
                                        Disposable disposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> System.exit(0));
                                        disposableList.add(disposable);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (configSecondNavCallBack != null) {
                                    if (isDisposed) return;
                                    configSecondNavCallBack.failed();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
        return this;
    }

    // 将服务器返回的的导航条字段解析成一个格式清晰的数组，并将数据再进行分析，看看是否是其他类型
    public static List<Navigate> handleNavigate(JSONArray mNavigate) {
        List<Navigate> navigates = new ArrayList<>();
        JSONObject nav;

        for (int i = 0; mNavigate != null && i < mNavigate.length(); i++) {
            nav = mNavigate.optJSONObject(i);

            if (nav != null) {
                Navigate item = new Navigate();
                item.name = nav.optString("name");
                item.catid = nav.optString("catid");
                item.sname = nav.optString("sname", "");
                item.id = nav.optString("id");
                Nav2ParserKt.parse(item, nav);
                navigates.add(item);
            }
        }
        return navigates;
    }
}
