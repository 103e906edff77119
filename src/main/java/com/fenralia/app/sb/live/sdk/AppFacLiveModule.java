package com.fenralia.app.sb.live.sdk;

import android.app.Application;

import com.fenralia.app.user.model.UserInfo;
import com.fenralia.im.sdk.TXImManager;

/**
 * Set-up of the live module: chat (IM) sign-in with the app's user, and the live SDK.
 */
public class AppFacLiveModule {
    private static Application application;
    private static boolean liveReady;

    public static void initIM(Application app) {
        application = app;
        if (UserInfo.isLogin(app)) {
            TXImManager.getInstance().login(app);
        }
    }

    public static void initDragger(Application app) {
        application = app;
    }

    public static void initLiveSDK(Application app) {
        application = app;
        liveReady = true;
    }

    /** After the user changed or signed out: leaves the chat, and signs in again when relogin is set. */
    public static void loginOutReLogin(UserInfo userInfo, boolean relogin) {
        TXImManager.getInstance().loginOut(null);
        if (relogin && application != null && userInfo != null && userInfo.isLogin() && liveReady) {
            TXImManager.getInstance().login(application);
        }
    }
}
