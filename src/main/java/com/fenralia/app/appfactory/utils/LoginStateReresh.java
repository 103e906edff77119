/*
 * Spreads the current login state to the rest of the app. The two shorter refresh overloads chain
 * into the three-argument one, filling in the stored UserInfo and then true for sending the event.
 * When logged in, it broadcasts the login status, signs into the live SDK for one tenant and loads
 * the attention user list. When logged out, it clears that shared list and publishes it. It then
 * posts a LoginEvent on EventBus if asked.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class LoginStateReresh {
    /**
     * 登录后刷新
     */
    public static void refresh(Context context) {
        // Reads the stored UserInfo from the Context, so this overload reflects whatever state was
        // last saved.
        LoginStateReresh.refresh(UserInfo.getUserInfo(context), context);
    }


    public static  void refresh(UserInfo userInfo, Context context) {
        // Defaults to posting a LoginEvent.
        refresh(userInfo, context, true);
    }

    public static  void refresh(UserInfo userInfo, Context context, boolean isSendLoginEvent) {
        if (userInfo.isLogin()) {

            LoginBroadcast.sendLoginStatusBorad(userInfo, context);

            // Live SDK sign-in happens only when JiNanTenant reports this tenant.
            if (JiNanTenant.isJiNanQunCheng(context)) {
                //全网通直播状态登录
                JiNanLiveSDKRefelect.signIn(userInfo);
            }

            // Attention users are loaded for the logged-in user's id.
            BaoLiaoAttentionKt.getAttentionUserList(userInfo.userid);
        } else {
            // The shared list is cleared in place, then the same, now empty, list is posted so
            // that observers of this channel drop the logged-out user's entries.
            BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().clear();
            LiveEventBus.get("UpdateBaoLiaoAttentionUserList").post(BaoLiaoAttentionKt.getBaoLiaoAttentionUserList());
        }
        // Passing false updates broadcasts and lists without notifying EventBus subscribers.
        if (isSendLoginEvent) {
            EventBus.getDefault().post(new LoginEvent());
        }

    }


}
