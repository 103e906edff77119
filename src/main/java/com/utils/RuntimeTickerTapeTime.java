/*
 * Logs named checkpoints with the milliseconds elapsed since the previous call, keeping the last
 * time and name in static fields shared by all callers.
 */
package com.utils;

import android.util.Log;

public class RuntimeTickerTapeTime {
    /**
     * A compile-time switch; when false, record returns before doing any work.
     */
    private static final boolean LOG_PRINT = true;
    private static volatile long lastTime;
    private static volatile String lastName;

    public static void record(String showName) {
        if (!LOG_PRINT)
            return;
        long now = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();

        // The first call, when lastTime is still 0, logs only a start time. Later calls log the
        // gap: record("A") at 1000 and then record("B") at 1250 logs B, last A, 250.
        if (lastTime == 0) {
            builder.append("RTTT").append(" start").append("\r\n");
            builder.append(showName).append(" start Time:").append(now);
        } else {
            long lastCount = now - lastTime;
            builder.append("RTTT").append(" run").append("\r\n");
            builder.append(showName).append(" Last Time ").append(lastName).append(" :").append(lastCount).append("\r\n");
            builder.append("now time: ").append(now);
        }

        Log.e("RuntimeTickerTapeTime", builder.toString());
        lastTime = now;
        lastName = showName;
    }
}
