/*
 * Issues PK network requests through RxJava: rankings, revelation lists, likes, collections,
 * praise and comment lists, attention lists, profile updates, tag types and deletion. Most methods
 * read the server config for a base URL (cms_api, cms or spider_cms) and call
 * DataInvokeUtil.getLanmeLorApi1; the rest call getLanmeLorApi(). Every chain subscribes on the io
 * scheduler and observes on the Android main thread, so callbacks run on the UI thread. Typed
 * requests parse with fastJSonTransform and store their subscription in the shared disposable
 * field. JSONObject requests subscribe an anonymous Observer that keeps no handle and calls the
 * callback without a null check.
 */
package com.fenralia.app.pk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bean.PKbean;
import com.bean.PKbean2;
import com.bean.PkTagBean;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.fragment.cebian.NavigateBean;
import com.fenralia.app.newsmodule.yong.NavigateBean1;
import com.fenralia.app.pk.bean.PraiseResponse;
import com.fenralia.app.pk.utils.FileUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class PKApiInvoker extends BaseDataInvoker {
    /**
     * Holds only the subscription of the latest typed request: getHotRank, getHotRank2,
     * getRevelationList, support, getRevelationTypeList or deletePk. Each new typed call
     * overwrites it, and nothing in this class disposes it.
     */
    Disposable disposable;

    /**
     * 获取PK列表
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */

    public void getHotRank(Context act, int pg, int ps, SecondNavCallback callBack) {
        // The base URL is cms_api with a "/" appended. Other methods pass cms or spider_cms
        // unchanged.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        UserInfo userInfo = UserInfo.getUserInfo(act);
        // A guest keeps an empty uid, and the ranking request is still sent.
        String uid = "";
        if (userInfo.isLogin()) {
            uid = userInfo.getUserid();
        }

        // getHotRank1 receives page, page size, tenant id and uid in that order, and the body is
        // parsed into PKbean. Example: a logged-in user asking for pg 1, ps 10 sends (1, 10,
        // TenantId, their id).
        Observable mObservable = DataInvokeUtil.getLanmeLorApi1(sconfig.cms_api + "/").getHotRank1(pg, ps, DataInvokeUtil.TenantId, uid)
                .compose(TransUtils.fastJSonTransform(PKbean.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Network and parse failures both end here. The Throwable is dropped, and the caller only
        // gets onError(); with a null callBack a failure is silent.
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callBack != null) {
                callBack.onError();
            }

        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            // The lambda's static type is PKbean, so the PKbean overload of
            // SecondNavCallback.onSuccess is the one invoked. The returned subscription replaces
            // the disposable field.
            disposable = mObservable.subscribe((Consumer<PKbean>) object -> {
                Log.w("APPTAG", object + "");
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }, errorConsumer);
        }
    }


    /**
     * Sends the same getHotRank1 request with the same arguments as getHotRank. The only
     * difference is that the body is parsed into PKbean2.
     */
    public void getHotRank2(Context act, int pg, int ps, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        UserInfo userInfo = UserInfo.getUserInfo(act);
        String uid = "";
        if (userInfo.isLogin()) {
            uid = userInfo.getUserid();
        }

        // Changing PKbean2 here also changes which onSuccess overload the caller receives.
        Observable mObservable = DataInvokeUtil.getLanmeLorApi1(sconfig.cms_api + "/").getHotRank1(pg, ps, DataInvokeUtil.TenantId, uid)
                .compose(TransUtils.fastJSonTransform(PKbean2.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callBack != null) {
                callBack.onError();
            }

        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            // The cast to PKbean2 routes the result to onSuccess(PKbean2); a caller that overrides
            // only onSuccess(PKbean) gets nothing from this method.
            disposable = mObservable.subscribe((Consumer<PKbean2>) object -> {
                Log.w("APPTAG", object + "");
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }, errorConsumer);
        }
    }


    /**
     * 获取PK任务列表
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getRevelationList(Context act, int pg, int ps, SecondNavCallback callBack) {
        // Unlike the ranking calls, this uses the cms base URL without an added slash.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        UserInfo userInfo = UserInfo.getUserInfo(act);
        String uid = "";
        if (userInfo.isLogin()) {
            uid = userInfo.getUserid();
        }
        // The attention user list from BaoLiaoAttentionKt is sent as its toString() text. The
        // three other string arguments are passed empty, and uid is sent last.
        Observable mObservable = DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getRevelationList(DataInvokeUtil.TenantId, pg, ps, "", "",
                BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().toString(), "", uid)
                .compose(TransUtils.fastJSonTransform(PKbean.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callBack != null) {
                callBack.onError();
            }

        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            // The result is parsed as PKbean, the same type as getHotRank, so both reach the
            // caller through onSuccess(PKbean).
            disposable = mObservable.subscribe((Consumer<PKbean>) object -> {
                Log.w("APPTAG", object + "");
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }, errorConsumer);
        }
    }

    /**
     * 获PK点赞
     *
     * @param act
     * @param articleId
     * @param uid
     * @param status
     * @param type
     * @param callBack
     */
    public void support(Context act, String articleId, String uid, int status, int type, SecondNavCallback callBack) {
        // The return value is unused. This request goes through getLanmeLorApi() and does not use a
        // config base URL.
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        // The if/else below assigns it on both branches, so it is never null when checked further
        // down.
        Observable mObservable = null;
        // Only status 0 sends support. Any other value, for example 1, sends cancelSupport with
        // the same articleId, uid and type.
        if (status == 0) {//点赞
            mObservable = DataInvokeUtil.getLanmeLorApi().support(articleId, uid, type)
                    .compose(TransUtils.fastJSonTransform(PraiseResponse.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            mObservable = DataInvokeUtil.getLanmeLorApi().cancelSupport(articleId, uid, type)
                    .compose(TransUtils.fastJSonTransform(PraiseResponse.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // A failure of either support or cancelSupport reaches the caller only as onError(), with
        // no status information.
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callBack != null) {
                callBack.onError();
            }

        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            // Both branches parse PraiseResponse, so the caller handles a like and an unlike
            // through the same onSuccess(PraiseResponse) overload.
            disposable = mObservable.subscribe((Consumer<PraiseResponse>) object -> {
                Log.w("APPTAG", object + "");
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }, errorConsumer);
        }
    }

    /**
     * 我的PK
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getMyRevelationList(Context act, String uid, int pg, int ps, String levelNum, SecondNavCallback callBack) {
        // This overload takes uid from the caller and does not consult the login state.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        // The status is fixed to "4" for this overload, whatever the caller passes.
        String status = "4";


        // No fastJSonTransform is applied, so the raw JSONObject reaches onSuccess(JSONObject).
        // callBack is dereferenced in onNext and onError, so it must not be null.
        DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getMyRevelationList(DataInvokeUtil.TenantId, uid, pg, ps, status)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed before the error is passed on, and the caller
                        // receives no exception details.
                        e.printStackTrace();
                        callBack.onError();
                    }

                    // The Disposable is not stored, so this request cannot be cancelled through
                    // this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * 我的PK
     *
     * @param act
     * @param tag
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getMyRevelationList(Context act, String tag, String uid, int pg, int ps, SecondNavCallback callBack) {
        // Visitors see only status "2". When the logged-in user views their own list (uid
        // equals their id), statuses 1 to 5 are requested and their id is also sent as loginuid.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        String status = "2";
        UserInfo userInfo = UserInfo.getUserInfo(act);
        String loginuid = "";
        // isLogin() is checked first, so a logged-out user never reaches getUserid(). A different
        // uid, or a null or empty one, keeps status "2" and no loginuid.
        if (userInfo.isLogin() && userInfo.getUserid().equals(uid)) {
            loginuid = userInfo.getUserid();
            status = "1,2,3,4,5";
        }
        // A raw HashMap of string values is sent as request parameters. uid, loginuid and tag are
        // added only when non-empty, so empty values are left out rather than sent blank.
        HashMap param = new HashMap();
        param.put("tenantId", DataInvokeUtil.TenantId);
        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        // page and pagesize are sent as text: pg 2 and ps 20 become "2" and "20".
        param.put("page", pg + "");
        param.put("pagesize", ps + "");
        param.put("status", status);
        if (!TextUtils.isEmpty(loginuid)) {
            param.put("loginuid", loginuid);
        }

        // The tag argument also chooses the endpoint below.
        if (!TextUtils.isEmpty(tag)) {
            param.put("tag", tag);
        }


        // Example: own profile with uid "u1" and tag "" sends uid=u1, loginuid=u1 and
        // status=1,2,3,4,5 through getMyRevelationList. A non-empty tag such as "t9" adds tag=t9
        // and uses getRevelationList instead.
        if (TextUtils.isEmpty(tag)) {
            // With no tag, the map goes to getMyRevelationList on the cms base URL.
            DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getMyRevelationList(param)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callBack.onError();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            callBack.onSuccess(jsonObject);
                        }
                    });
        } else {
            // With a tag, the same map, now including tag, goes to getRevelationList on the cms
            // base URL. The result reaches the same onSuccess(JSONObject) overload.
            DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getRevelationList(param)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callBack.onError();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            callBack.onSuccess(jsonObject);
                        }
                    });
        }

    }

    /**
     * 收藏列表
     *
     * @param act
     * @param uid
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getMyCollectRevelationList(Context act, String uid, int pg, int ps, SecondNavCallback callBack) {
        // Reads only the cms base URL from config. Login state is not checked, so the caller
        // supplies uid.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        // Tenant id, uid, page and page size are passed in that order, and the raw JSONObject is
        // handed to callBack.
        DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getMyCollectRevelationList(DataInvokeUtil.TenantId, uid, pg, ps)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * 获取PK点赞列表
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getTipOffPraiseListByAuthor(Context act, String uid, int pg, int ps, SecondNavCallback callBack) {
        // This praise list uses the spider_cms base URL, not cms as the revelation lists do.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        // Tenant id, uid, page and page size are passed in that order. Failures print a stack
        // trace and then call onError().
        DataInvokeUtil.getLanmeLorApi1(sconfig.spider_cms).getTipOffPraiseListByAuthor(DataInvokeUtil.TenantId, uid, pg, ps)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * 获取PK点赞列表
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */

    public void getTipOffPraiseListByAuthor1(Context act, String revelationId, int pg, int ps, SecondNavCallback callBack) {
        // The config result is unused. The request goes through getLanmeLorApi() with a fixed "5"
        // as the last argument and lists the users who liked revelationId.
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().getSupportUser(DataInvokeUtil.TenantId, revelationId, pg, ps, "5")
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    // As in the other raw-JSON calls, callBack must be non-null here or the error
                    // path throws.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * 获取PK评论、被评论列表
     *
     * @param act
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getTipOffCommentByAuthorId(Context act, String uid, int pg, int ps, SecondNavCallback callBack) {
        // The uid is compared with the stored user id to choose between two endpoints.
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        UserInfo userInfo = UserInfo.getUserInfo(act);
        // isLogin() is not checked here. When the stored id equals uid the comments written by
        // that author are fetched; any other uid fetches the comments received by that user.
        if (userInfo.getUserid().equals(uid)) {//评论
            // Own comments come from getTipOffCommentByAuthorId on spider_cms, with tenant id,
            // uid, page and page size.
            DataInvokeUtil.getLanmeLorApi1(sconfig.spider_cms).getTipOffCommentByAuthorId(DataInvokeUtil.TenantId, uid, pg, ps)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callBack.onError();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            callBack.onSuccess(jsonObject);
                        }
                    });
        } else {//被评论
            // Comments on another user's content come from getTipOffCommentListByUserId, with the
            // same arguments and base URL as the other branch.
            DataInvokeUtil.getLanmeLorApi1(sconfig.spider_cms).getTipOffCommentListByUserId(DataInvokeUtil.TenantId, uid, pg, ps)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callBack.onError();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            callBack.onSuccess(jsonObject);
                        }
                    });
        }
    }

    /**
     * 我的关注
     *
     * @param act
     * @param userId
     * @param pg
     * @param ps
     * @param callBack
     */
    public void getAttention(Context act, String userId, int pg, int ps, int type, SecondNavCallback callBack) {

        // Neither the Context nor a config lookup is used. userId, pg, ps and type go to the API
        // unchanged.
        DataInvokeUtil.getLanmeLorApi().getAttention(userId, pg, ps, type)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This is the only failure signal for an attention list; the caller cannot
                        // tell an empty list from an error unless it checks onSuccess data.
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * 上传背景
     *
     * @param act
     * @param userId
     * @param token
     * @param imgPath
     * @param callBack
     */
    public void putBackgroudImg(Context act, String userId, String token, String imgPath, SecondNavCallback callBack) {
        // The profile updates below share this request shape: "PUT" first, then the user id,
        // token and the new value. The config call's result is unused, and every update
        // reports through a non-null callBack.
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        // The path is converted by FileUtil.getImageStr, and that string, not the file path, is
        // sent as the image value.
        String images = FileUtil.getImageStr(imgPath);
        // The config is read before the request, but the base URL comes from getLanmeLorApi(); the
        // image string is the fourth argument.
        DataInvokeUtil.getLanmeLorApi().putBackgroudImg("PUT", userId, token, images)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * Updates the sex field with the PUT request shape described in putBackgroudImg; sex is sent
     * to putSex as given.
     */
    public void uploadSex(Context act, String userId, String token, String sex, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().putSex("PUT", userId, token, sex)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * Updates the address with the same PUT shape through putPath. The address text is sent as
     * given.
     */
    public void uploadPath(Context act, String userId, String token, String address, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().putPath("PUT", userId, token, address)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * Updates the birthday through uploadDate with the same PUT shape. Any formatting of birthday
     * is the caller's job.
     */
    public void uploadDate(Context act, String userId, String token, String birthday, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().uploadDate("PUT", userId, token, birthday)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * Updates the nickname through uploadNickName with the same PUT shape. The raw JSONObject
     * result goes to onSuccess(JSONObject).
     */
    public void uploadNickName(Context act, String userId, String token, String nickName, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().uploadNickName("PUT", userId, token, nickName)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }

    /**
     * Updates the profile introduction through uploadIntro with the same PUT shape. desc is sent
     * as given.
     */
    public void uploadIntro(Context act, String userId, String token, String desc, SecondNavCallback callBack) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(act);
        DataInvokeUtil.getLanmeLorApi().uploadIntro("PUT", userId, token, desc)
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callBack.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        callBack.onSuccess(jsonObject);
                    }
                });
    }


    /**
     * Fetches the revelation type list from the cms base URL and reports through TagCallback
     * rather than SecondNavCallback.
     */
    public void getRevelationTypeList(Context context, TagCallback callBack) {
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        // The tenant id and the fixed argument "H" are sent, and the body is parsed into
        // PkTagBean.
        Observable mObservable = DataInvokeUtil.getLanmeLorApi1(sconfig.cms).getRevelationTypeList(DataInvokeUtil.TenantId, "H")
                .compose(TransUtils.fastJSonTransform(PkTagBean.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A null callBack is tolerated here, unlike in the JSONObject-based methods.
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callBack != null) {
                callBack.onError();
            }

        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            // The cast to PkTagBean matches TagCallback.onSuccess, and the subscription replaces
            // disposable.
            disposable = mObservable.subscribe((Consumer<PkTagBean>) object -> {
                Log.w("APPTAG", object + "");
                if (callBack != null) {
                    callBack.onSuccess(object);
                }
            }, errorConsumer);
        }
    }

    /**
     * Callback for getRevelationTypeList. onSuccess has an empty default, so only onError must be
     * implemented.
     */
    public interface TagCallback {
        default void onSuccess(PkTagBean pkTagBean) {
        }

        void onError();
    }

    /**
     * Deletes one item, passed in id as "ids", for the current user on the cms base URL. The
     * response body is parsed as a String.
     */
    public void deletePk(Context context, String id, final DeleteCallback callback) {
        AppFactoryGlobalConfig.ServerAppConfigInfo sconfig = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        // Typed HashMap of request parameters, filled in the order tenantId, uid, ids.
        HashMap<String, String> param = new HashMap<>();
        param.put("tenantId", DataInvokeUtil.TenantId);
        // The uid comes from the stored UserInfo with no login check.
        param.put("uid", UserInfo.getUserInfo(context).getUserid());
        param.put("ids", id);
        Observable mObservable = DataInvokeUtil.getLanmeLorApi1(sconfig.cms).deletePk(param)
                .compose(TransUtils.fastJSonTransform(String.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Failures call callback.onError() only when a callback was given.
        Consumer<? super Throwable> errorConsumer = (Consumer<Throwable>) throwable -> {
            if (callback != null) {
                callback.onError();
            }
        };
        if (mObservable != null) {
            Log.e("data", mObservable.toString());
            disposable = mObservable.subscribe((Consumer<String>) object -> {
                Log.w("APPTAG", object + "");
                if (callback != null) {
                    // The empty-string prefix turns the parsed result into a String for onsuccess.
                    callback.onsuccess("" + object);
                }
            }, errorConsumer);
        }
    }

    /**
     * Callback for deletePk. Both methods are abstract, so a caller must handle success and
     * failure.
     */
    public interface DeleteCallback {
        void onsuccess(String bean);

        void onError();
    }

    /**
     * Shared callback for most requests. The onSuccess overload is chosen at compile time from the
     * result's static type: PKbean from getHotRank and getRevelationList, PKbean2 from
     * getHotRank2, PraiseResponse from support, JSONObject from the raw list and profile calls.
     * Every onSuccess has an empty default, so a caller that overrides the wrong overload gets no
     * result. Only onError must be implemented.
     */
    public interface SecondNavCallback {
        default void onSuccess(JSONObject jsonObject) {

        }

        default void onSuccess(PKbean pKbean) {

        }

        default void onSuccess(NavigateBean bean) {
        }

        default void onSuccess(PKbean2 pKbean2) {
        }

        default void onSuccess(NavigateBean1 bean) {
        }

        default void onSuccess(ArticleListData bean) {
        }

        default void onSuccess(PraiseResponse bean) {

        }


        /**
         * Called with no arguments for every failure, so the cause of the error is not passed to
         * the caller.
         */
        void onError();
    }
}
