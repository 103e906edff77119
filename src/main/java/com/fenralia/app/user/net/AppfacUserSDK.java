package com.fenralia.app.user.net;

import android.app.Application;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Set-up of the user module's network layer: the Application, timeouts (seconds) and the extra
 * arguments (app ids, version) that every signed request carries.
 */
public class AppfacUserSDK {
    public static Application application;
    public static int ReadTimeOut = 15;
    public static int ConnectTimeOut = 15;
    public static boolean debug;
    public static final Gson gson = new Gson();
    /** Added to every signed request (see SignInterceptor); filled by DataInvokeUtil.initVariable. */
    public static final Map<String, String> OtherMfsignArgs = new LinkedHashMap<>();

    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }
}
