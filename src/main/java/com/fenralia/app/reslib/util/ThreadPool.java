package com.fenralia.app.reslib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A fixed pool of worker threads for a batch of jobs. */
public class ThreadPool {
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public void submit(Runnable job) {
        executor.submit(job);
    }

    /** Takes no more jobs; those submitted still run. */
    public void shutDown() {
        executor.shutdown();
    }

    public boolean isTerminated() {
        return executor.isTerminated();
    }
}
