package com.fenralia.app.project.jinanaar;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Articles of the Jinan "light tower" service, which only that tenant's build can open: an item
 * marked sdk "jinan_light_tower" is recognised, and this build tells the user it cannot open it.
 */
public class JiNanLightTowerSDK {
    public static final String SDK_FLAG = "jinan_light_tower";
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isJiNanSDKInvoke(JSONObject detail) {
        return detail != null && SDK_FLAG.equals(detail.optString("sdk"));
    }

    public static void invokeJiNanSDK(Context context, JSONObject detail) {
        Toast.makeText(context, "This content opens in the Jinan app", Toast.LENGTH_SHORT).show();
    }
}
