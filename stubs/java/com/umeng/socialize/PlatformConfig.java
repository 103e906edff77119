// Stand-in for the closed Umeng share SDK (com.umeng.socialize.PlatformConfig), written from the
// app's calls only. It keeps each platform's credentials and file provider.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    /** Credentials of one configured platform. */
    public static class Platform {
        public final String appId;
        public final String appSecret;
        public final String redirectUrl;

        Platform(String appId, String appSecret, String redirectUrl) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.redirectUrl = redirectUrl;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> platforms = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String> fileProviders = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String appSecret) {
        Platform p = new Platform(appId, appSecret, null);
        platforms.put(SHARE_MEDIA.WEIXIN, p);
        platforms.put(SHARE_MEDIA.WEIXIN_CIRCLE, p);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        platforms.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret, redirectUrl));
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        Platform p = new Platform(appId, appKey, null);
        platforms.put(SHARE_MEDIA.QQ, p);
        platforms.put(SHARE_MEDIA.QZONE, p);
    }

    public static synchronized void setWXFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.WEIXIN, authority);
        fileProviders.put(SHARE_MEDIA.WEIXIN_CIRCLE, authority);
    }

    public static synchronized void setQQFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.QQ, authority);
        fileProviders.put(SHARE_MEDIA.QZONE, authority);
    }

    public static synchronized void setSinaFileProvider(String authority) {
        fileProviders.put(SHARE_MEDIA.SINA, authority);
    }
}
