package com.fenralia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs start-up and search side tasks one after another off the main thread. */
public class SdkRun {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
