// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: written from
// this project's callers only; its HTTP work is done with OkHttp.
package com.lidroid.xutils.http;

/** A request in flight; cancel() keeps its callback from being called. */
public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
