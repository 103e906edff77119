/*
 * Process-wide holder of the current user's membership data, fetched from the pay-assets endpoint
 * and cached. getInstance creates the single instance and refetches whenever a different non-empty
 * user id arrives. Each fetch maps the JSON reply to a BaseMessageReceiver, parses data.meta into
 * MemberInfo with Gson, and notifies registered MemberInfoObservers. The refreshing path of
 * getMemberInfo also sets the member flag and reports to a callback. isMember answers from the
 * cached flag, getVipGoods fetches goods separately, and loginOut clears the cache and drops all
 * observers.
 */
package com.fenralia.app.newsmodule.pay;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 会员工具类
 *
 */
public class MemberUtils extends BaseController {

    private static final String TAG = MemberUtils.class.getSimpleName();
    /**
     * Set only by the refreshing getMemberInfo path and by loginOut; initMemberInfo leaves it
     * unchanged.
     */
    private boolean member = false;//是否是会员
    private String userId;

    private MemberInfo memberInfo;

    private static MemberUtils memberUtils;


    private MemberInfoObservable memberInfoObservable = new MemberInfoObservable();
    /**
     * Copied from MemberInfo after an initMemberInfo fetch and compared with
     * System.currentTimeMillis in isMember. It is 0 before the first fetch and after loginOut, so
     * every check treats it as passed.
     */
    private float vip_time;

    private MemberUtils(String userId) {
        this.userId = userId;
        initMemberInfo(userId);
    }

    /**
     * The first caller's id builds the instance. For example, with an instance for "A",
     * getInstance("B") refetches for "B", while getInstance("") or getInstance(null) returns the
     * instance unchanged.
     */
    public static synchronized MemberUtils getInstance(String userId) {
        if (memberUtils == null) {
            memberUtils = new MemberUtils(userId);
        }
        if (!TextUtils.isEmpty(userId) && !userId.equals(memberUtils.userId)) {//如果userId不一样，需要更新会员信息
            memberUtils.initMemberInfo(userId);
        }
        return memberUtils;
    }

    /**
     * Does nothing before an instance exists; otherwise forces a fetch for the stored userId with
     * no callback.
     */
    public static void refreshMemberInfo() {
        if (memberUtils == null) {
            return;
        }
        memberUtils.getMemberInfo(null, true);
    }

    /**
     * When vip_time is not ahead of now, it starts a fetch for the stored userId and returns
     * without calling back; otherwise it answers with the cached flag.
     */
    public void isMember(MemberCallback callback) {
        if (vip_time < System.currentTimeMillis()) {
            initMemberInfo(userId);
            return;
        }
        callback.isMember(member);
    }

    public void registerMemberInfoObserver(MemberInfoObserver infoObserver) {
        memberInfoObservable.registerObserver(infoObserver);
    }

    public void unregisterMemberInfoObserver(MemberInfoObserver infoObserver) {
        memberInfoObservable.unregisterObserver(infoObserver);
    }

    /**
     * Always answers at once with the cached flag. A refetch starts only when vip_time has passed
     * and the given id is non-empty and differs from the stored one, and the answer does not wait
     * for that fetch.
     */
    public void isMember(MemberCallback callback, String userId) {
        if (vip_time < System.currentTimeMillis()) {//如果会员已经过期了，就要重新去拉取一次
            if (!TextUtils.isEmpty(userId)) {
                if (!userId.equals(this.userId)) {//更新会员信息
                    initMemberInfo(userId);
                }
            }
        }
        callback.isMember(member);
    }

    public interface MemberCallback {
        void isMember(boolean isMember);
    }

    /**
     * 初始化会员信息
     */
    private void initMemberInfo(String userId) {
        // Stored first, so later refreshes and isMember target this user.
        this.userId = userId;
        BaseObserver<BaseMessageReceiver> baseMessageReceiverBaseObserver = new BaseObserver<BaseMessageReceiver>() {
            // Errors are ignored, and a reply with a false state leaves the cache untouched.
            public void onError(Throwable e) {
            }

            public void onNext(BaseMessageReceiver jsonObject) {
                Log.d(TAG, "jsonObject  " + jsonObject);
                if (!jsonObject.state) {
                    return;
                }
                try {
                    String metaStr = jsonObject.orginData.getJSONObject("data").optString("meta");
                    Gson gson1 = new Gson();
                    memberInfo = gson1.fromJson(metaStr, MemberInfo.class);
                    // Observers are notified before vip_time is taken from the new info.
                    memberInfoObservable.notifyChanged();
                    vip_time = memberInfo.getVip_time();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DataInvokeUtil.getLanmeLorApi().getPayAssets(userId).compose(handleAttentionList()).compose(RxUtils.schedulersTransformer())
                .subscribe(baseMessageReceiverBaseObserver);
    }

    /**
     * Maps each JSON reply to a BaseMessageReceiver through readFromJson; all three requests share
     * this transformer.
     */
    private ObservableTransformer<JSONObject, BaseMessageReceiver> handleAttentionList() {
        return new ObservableTransformer<JSONObject, BaseMessageReceiver>() {
            @Override
            public ObservableSource<BaseMessageReceiver> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, BaseMessageReceiver>() {
                    @Override
                    public BaseMessageReceiver apply(JSONObject jsonObject) throws Exception {
                        BaseMessageReceiver baseMessageReceiver = new BaseMessageReceiver();
                        baseMessageReceiver.readFromJson(jsonObject);
                        return baseMessageReceiver;
                    }
                });
            }
        };
    }


    public void getMemberInfo(MemberInfoCallback memberInfoCallback) {
        getMemberInfo(memberInfoCallback, false);
    }

    /**
     * vip_time 0 makes the next isMember(callback) start a fetch with an empty user id.
     */
    public void loginOut() {
        memberInfo = null;
        member = false;
        userId="";
        vip_time=0;
        memberInfoObservable.unregisterAll();
    }

    /**
     * Without refresh it answers from the cache: onFailed with a message string when nothing is
     * cached, and nothing when there is no callback. With refresh it fetches for the stored
     * userId. onFailed then receives the Throwable on error, or the receiver on a false state or a
     * parse failure. The member flag becomes false on error or parse failure but is unchanged on a
     * false state.
     */
    public synchronized void getMemberInfo(MemberInfoCallback memberInfoCallback, boolean needRefresh) {
        if (needRefresh) {
            BaseObserver<BaseMessageReceiver> baseMessageReceiverBaseObserver = new BaseObserver<BaseMessageReceiver>() {
                public void onError(Throwable e) {
                    e.printStackTrace();
                    member = false;
                    if (memberInfoCallback != null) {
                        memberInfoCallback.onFailed(e);
                    }
                }

                public void onNext(BaseMessageReceiver jsonObject) {
                    Log.d(TAG, "getMemberInfo onNext ");
                    if (!jsonObject.state) {
                        if (memberInfoCallback != null) {
                            memberInfoCallback.onFailed(jsonObject);
                        }
                        return;
                    }
                    try {
                        String metaStr = jsonObject.orginData.getJSONObject("data").optString("meta");
                        Gson gson1 = new Gson();
                        memberInfo = gson1.fromJson(metaStr, MemberInfo.class);
                        memberInfoObservable.notifyChanged();
                        member = memberInfo.getIs_vip();
                        if (memberInfoCallback != null) {
                            memberInfoCallback.onSuccess(memberInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        member = false;
                        if (memberInfoCallback != null) {
                            memberInfoCallback.onFailed(jsonObject);
                        }
                    }
                }
            };
            DataInvokeUtil.getLanmeLorApi().getPayAssets(this.userId).compose(handleAttentionList()).compose(RxUtils.schedulersTransformer())
                    .subscribe(baseMessageReceiverBaseObserver);
        } else {
            if (memberInfoCallback == null) {
                return;
            }
            if (this.memberInfo == null) {
                memberInfoCallback.onFailed("memberInfo is null");
            } else {
                memberInfoCallback.onSuccess(memberInfo);
            }
        }
    }

    public void getVipGoods(VipGoodsCallback vipGoodsCallback) {
        getVipGoods(vipGoodsCallback, "");

    }

    /**
     * The one-argument overload passes an empty goodsId. The whole "data" field is parsed into
     * VipGoods. Failures report the error message, the server message on a false state, or an
     * empty string on a parse exception.
     */
    public void getVipGoods(VipGoodsCallback vipGoodsCallback, String goodsId) {
        BaseObserver<BaseMessageReceiver> baseMessageReceiverBaseObserver = new BaseObserver<BaseMessageReceiver>() {
            public void onError(Throwable e) {
                Log.e(TAG, "getVipGoods onError");
                if (vipGoodsCallback != null) {
                    vipGoodsCallback.onFailed(e.getMessage());
                }
                e.printStackTrace();
            }

            public void onNext(BaseMessageReceiver jsonObject) {
                Log.e(TAG, "jsonObject  " + jsonObject);
                // With no callback the reply is ignored entirely.
                if (vipGoodsCallback == null) {
                    return;
                }
                try {
                    if (jsonObject.state) {
                        String data = jsonObject.orginData.optString("data");
                        Gson gson = new Gson();
                        VipGoods vipGoods = gson.fromJson(data, VipGoods.class);
                        vipGoodsCallback.onSuccess(vipGoods);
                    } else {
                        vipGoodsCallback.onFailed(jsonObject.message);
                        Log.d(TAG, "getVipGoods state is false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    vipGoodsCallback.onFailed("");
                }
            }
        };
        DataInvokeUtil.getLanmeLorApi().getVipGoods(goodsId).compose(handleAttentionList()).compose(RxUtils.schedulersTransformer())
                .subscribe(baseMessageReceiverBaseObserver);
    }

    public interface VipGoodsCallback {
        void onFailed(Object e);

        void onSuccess(VipGoods vipGoods);
    }


    public interface MemberInfoCallback {
        void onFailed(Object e);

        void onSuccess(MemberInfo memberInfo);
    }

    public interface MemberInfoObserver {
        void onChanged(MemberInfo memberInfo);
    }

    /**
     * Notifies from the last observer to the first, so an observer may unregister itself during
     * onChanged without skipping the others; each receives the current memberInfo.
     */
    private class MemberInfoObservable extends android.database.Observable<MemberInfoObserver> {
        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged(memberInfo);
            }
        }

    }

}
