package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Links of the "connect to free Wi-Fi" service ("zhsdwifi://"): they open the device's Wi-Fi
 * settings instead of a web page.
 */
public class ZhsdWifiUtil {
    static final String PREFIX = "zhsdwifi://";

    public static boolean isWifiItem(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(PREFIX);
    }

    public static void wifiSomething(Context context, String url) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.show(context, url.substring(PREFIX.length()));
        }
    }
}
