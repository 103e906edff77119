package com.fenralia.app.user.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;

/**
 * Tells the app's other modules that the user signed in, changed, or signed out, by a broadcast
 * within the app (action ACTION, extras login/userid/nickname/avatar/changed). As a receiver it
 * hands the sign-in state (ACTION, or "SignOut") to userInfoChanged.
 */
public class LoginBroadcast extends BroadcastReceiver {

    public UserInfoChanged userInfoChanged;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (userInfoChanged == null) {
            return;
        }
        if (ACTION.equals(intent.getAction()) && intent.getBooleanExtra("login", false)) {
            userInfoChanged.userSignIn(UserInfo.getUserInfo(context));
        } else {
            userInfoChanged.userSignOut(intent);
        }
    }

    public static final String ACTION = "com.fenralia.app.user.LOGIN_STATUS";

    /** A module that follows the signed-in user. */
    public interface UserInfoChanged {
        void userSignIn(IUserInfo userInfo);

        void userSignOut(Intent intent);
    }

    public static void sendLoginStatusBorad(UserInfo userInfo, Context context) {
        sendLoginStatusBorad(userInfo, context, false);
    }

    /** changed: the user's details changed (rather than a fresh sign-in or out). */
    public static void sendLoginStatusBorad(UserInfo userInfo, Context context, boolean changed) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("login", userInfo != null && userInfo.isLogin());
        intent.putExtra("changed", changed);
        if (userInfo != null) {
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("nickname", userInfo.getNickname());
            intent.putExtra("avatar", userInfo.getAvatar());
        }
        context.sendBroadcast(intent);
    }
}
