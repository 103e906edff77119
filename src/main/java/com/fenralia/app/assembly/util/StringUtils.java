package com.fenralia.app.assembly.util;

import android.text.TextUtils;

public class StringUtils {

    /** The channel a user registered through, from the platform their account came from. */
    public static String getRegisterChannel(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return "手机号";
        }
        switch (platform.toLowerCase()) {
            case "wechat":
            case "weixin":
                return "微信";
            case "qq":
                return "QQ";
            case "sina":
            case "weibo":
                return "微博";
            default:
                return platform;
        }
    }
}
