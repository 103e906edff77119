package com.fenralia.app.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's analytics agent (its collector service cannot be had): it keeps the set-up
 * (host, tenant, debug) and the events reported, and logs them when debug is on. Nothing is sent.
 */
public class AppAgent {

    public enum LogLevel {
        Debug, Info, Warn, Error
    }

    private static String host;
    private static String tenantId;
    private static boolean debugEnabled;
    private static LogLevel debugLevel = LogLevel.Info;
    private static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public static void init(Application application, String collectorHost) {
        host = collectorHost;
    }

    public static void bindTenantId(Application application, String tenant) {
        tenantId = tenant;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setDebugLevel(LogLevel level) {
        debugLevel = level;
    }

    /** Records a custom event (key/value pairs). */
    public static void onHaiHeEvent(Context context, Map<String, String> event) {
        Map<String, String> copy = new HashMap<>(event);
        if (tenantId != null) {
            copy.put("tenant_id", tenantId);
        }
        events.add(copy);
        if (debugEnabled && debugLevel == LogLevel.Debug) {
            Log.d("AppAgent", "event " + copy + " -> " + host);
        }
    }

}
