/*
 * Refreshes the stored sign-in through DataInvokeUtil.refreshLoginInfo and sorts the answer into
 * one of the result call-backs. An answer with state true and a data.meta object is a success:
 * meta is saved when autoSaveUserInfo is on, the stored user is read back, a broadcast goes out
 * when asked for, and the result gets loginStateRefreshSuccess. Code "401" leads to userExpired.
 * Any other answer, and any transport fault, leads to loginStateRefreshFailed.
 */
package com.fenralia.app.user.controller;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.json.JSONObject;

/**
 * Signs the stored user in again (api/renovation-login). With autoSaveUserInfo the answer's user
 * is saved; an answer with error code 401 means the sign-in has expired.
 */
public class SignInController extends BaseController {
    /**
     * When false, the success path reports the user that was already stored rather than the
     * answer's meta.
     */
    public boolean autoSaveUserInfo;

    public void refreshLoginInfo(String token, String userId, String platform, final boolean sendBroadcast,
                                 final ILoginStateRefreshResult<UserInfo> result) {
        final Context context = AppfacUserSDK.application;
        DataInvokeUtil.refreshLoginInfo(token, userId, platform, new BaseDataReciverHandler<>(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                // A missing orginData or data gives a null meta, so an answer with state true but
                // no meta falls through to the 401 or failure branches.
                JSONObject data = receiver.orginData == null ? null : receiver.orginData.optJSONObject("data");
                JSONObject meta = data == null ? null : data.optJSONObject("meta");
                if (receiver.state && meta != null) {
                    if (autoSaveUserInfo) {
                        UserInfo.saveUserInfo(meta, context);
                    }
                    // The user passed on is read back from the preferences, not built from meta.
                    UserInfo userInfo = UserInfo.getUserInfo(context);
                    if (sendBroadcast) {
                        LoginBroadcast.sendLoginStatusBorad(userInfo, context);
                    }
                    result.loginStateRefreshSuccess(userInfo);
                } else if ("401".equals(receiver.code)) {
                    result.userExpired(receiver.message);
                } else {
                    result.loginStateRefreshFailed(receiver.message);
                }
            }

            @Override
            public void fault(Object error) {
                // The error becomes text through String.valueOf, so a null error reads "null".
                result.loginStateRefreshFailed(String.valueOf(error));
            }
        }), new BaseMessageReceiver());
    }
}
