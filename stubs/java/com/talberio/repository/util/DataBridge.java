// Stand-in for the writing-assistant module's settings holder (com.talberio.repository), which is
// neither in the repository nor in any registry; written from the app's calls only. The app fills
// it before it opens a writing screen.
package com.talberio.repository.util;

import com.talberio.assistantwrite.utils.HttpUtil;

public class DataBridge {
    public static String apiHost;
    public static String spider;
    public static String vms;
    public static String top_color;
    public static String color;
    public static String bar_text_color;
    public static String access_token;
    public static String PARAM_TENANTID;
    public static String SIGN_SALT;
    public static String PARAM_API_VERSION;
    public static String appfac_app_id;
    public static String spider_user_id;

    /** Hands the module's hosts to its HTTP helper. */
    public static void initHost() {
        HttpUtil.vmsHost = vms;
        HttpUtil.spiderHost = spider;
    }
}
