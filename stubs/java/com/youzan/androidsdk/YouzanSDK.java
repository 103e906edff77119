// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk.YouzanSDK), written from the app's
// calls only. The shop is not rebuilt: it keeps the app's shop settings and session, and shop
// sign-in reports that it is not available.
package com.youzan.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {
    private static boolean debug;
    private static String clientId;
    private static YouzanToken token;

    public static void isDebug(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context, String id, String secret, YouZanSDKX5Adapter adapter) {
        clientId = id;
    }

    public static void sync(Context context, YouzanToken session) {
        token = session;
    }

    public static void userLogout(Context context) {
        token = null;
    }

    public static void yzlogin(String userId, String avatar, String extra, String nickName, String gender,
                               final YzLoginCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail("shop sign-in is not available");
            }
        });
    }
}
