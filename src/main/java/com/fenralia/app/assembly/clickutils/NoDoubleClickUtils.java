package com.fenralia.app.assembly.clickutils;

/** Tells a second tap within half a second of the last one, so that it is ignored. */
public class NoDoubleClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return isDouble;
    }
}
