// Stand-in for the closed VECore video-editing SDK (com.vecore): engine entry and licence check.
package com.vecore;

import android.content.Context;

public class VECore {
    private static final int VERSION_CODE = 1;
    private static boolean initialized;
    private static String lastError;

    /**
     * Licence check of the SDK. The vendor's licence server cannot be reached, so every key and
     * secret is refused, as an unreachable server would; the engine stays uninitialised.
     */
    public static boolean init(Context context, String appKey, String appSecret) {
        initialized = false;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            lastError = "missing app key or secret";
        } else {
            lastError = "licence server unreachable: key " + appKey + " not authorised";
        }
        return false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getLastError() {
        return lastError;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
