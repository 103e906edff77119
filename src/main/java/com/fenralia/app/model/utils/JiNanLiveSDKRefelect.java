package com.fenralia.app.model.utils;

import android.app.Application;
import android.util.Log;

import com.fenralia.app.user.model.UserInfo;

/**
 * Link to the Jinan tenant's live-streaming SDK, which that tenant's build adds and this one lacks:
 * it keeps the state the app hands over (set-up, signed-in user) and logs it.
 */
public class JiNanLiveSDKRefelect {
    private static Application application;
    private static String signedInUser;

    public static void init(Application app) {
        application = app;
        Log.i("JiNanLive", "init " + app.getPackageName());
    }

    public static void onTerminate() {
        application = null;
        signedInUser = null;
    }

    public static void signIn(UserInfo userInfo) {
        if (application != null && userInfo != null && userInfo.isLogin()) {
            signedInUser = userInfo.getUserid();
            Log.i("JiNanLive", "signIn " + signedInUser);
        }
    }

    public static void signOut() {
        signedInUser = null;
    }
}
