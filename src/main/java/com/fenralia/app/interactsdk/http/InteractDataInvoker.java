package com.fenralia.app.interactsdk.http;

/**
 * Entry of the interaction ("ambush") service: its host, set by DataInvokeUtil before init().
 */
public class InteractDataInvoker {
    public static String HOST = "";

    /** Checks the host and makes it end in "/", as the service's paths are appended to it. */
    public static void init() {
        if (HOST == null || HOST.isEmpty()) {
            throw new IllegalStateException("InteractDataInvoker.HOST is not set");
        }
        if (!HOST.endsWith("/")) {
            HOST = HOST + "/";
        }
    }

}
