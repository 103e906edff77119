/*
 * Groups identifiers and keys for outside services as public static final String constants;
 * because their initializers are literals, the compiler inlines them where they are used.
 */
package com.utils;

/**
 * 这里存放 key
 */
public class Keys {

    // bugly release
    public static final String buglyAppId = "YOUR_BUGLY_APP_ID";

    public static final String wxId = "YOUR_WX_APP_ID";
    public static final String wxKey = "YOUR_WX_APP_SECRET";

    //QQ互联
    public static final String qqId = "YOUR_QQ_APP_ID";
    public static final String qqKey = "YOUR_QQ_APP_KEY";

    //新浪微博
    public static final String wbId = "YOUR_WEIBO_APP_KEY";
    public static final String wbKey = "YOUR_WEIBO_APP_SECRET";

    //友盟ID
    public static final String umengkey = "YOUR_UMENG_APP_KEY";
}
