// Stand-in for the closed TouchTV analytics SDK (com.touchtv.analysisSDK.TouchtvAnalytics), written
// from the app's calls only. Analytics are not rebuilt: it notes that it was started and sends
// nothing.
package com.touchtv.analysisSDK;

public class TouchtvAnalytics {
    private static final TouchtvAnalytics INSTANCE = new TouchtvAnalytics();

    private volatile boolean started;

    private TouchtvAnalytics() {
    }

    public static TouchtvAnalytics getInstance() {
        return INSTANCE;
    }

    public void startUp() {
        started = true;
    }
}
