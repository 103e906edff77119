// Stand-in for the closed Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), written from the
// app's calls only: the platforms the app names, each with the package of the app that serves it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    RENREN("com.renren.mobile.android");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package name of the platform's own app, which a share or sign-in is handed to. */
    public String getAppPackage() {
        return appPackage;
    }
}
