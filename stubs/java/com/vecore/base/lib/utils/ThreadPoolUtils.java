// Stand-in for the closed VECore SDK (com.vecore.base): the SDK's worker pool.
package com.vecore.base.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static void executeEx(Runnable runnable) {
        POOL.execute(runnable);
    }
}
