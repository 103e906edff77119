/*
 * Installs itself as the default uncaught-exception handler and remembers the handler it replaced.
 * On a crash the crash call-back runs first, and then the remembered handler runs.
 */
package com.fenralia.app.user.utils;

import android.app.Application;

/**
 * Catches crashes of the app's threads: reports each to the crash call-back, then lets the
 * previous handler end the process as usual.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final ExceptionHandler INSTANCE = new ExceptionHandler();

    public interface CrashCallBack {
        void crashed(Throwable e);
    }

    private Thread.UncaughtExceptionHandler previous;
    private CrashCallBack crashCallBack;

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this guard, a second init would store this instance as previous, and a crash
        // would then call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashCallBack(CrashCallBack callBack) {
        crashCallBack = callBack;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (crashCallBack != null) {
            try {
                crashCallBack.crashed(e);
            } catch (Throwable ignored) {
            }
        }
        // When no earlier handler was installed, the method simply returns after the call-back.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
