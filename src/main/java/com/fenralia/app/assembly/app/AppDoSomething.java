package com.fenralia.app.assembly.app;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Typeface;

/**
 * Holds the app's start-up work (set by the Application class), so that shared modules reach the
 * Application and its set-up without depending on the app module.
 */
public class AppDoSomething {

    public static DoSomenThing doSomething;

    public interface DoSomenThing {
        /** Work that must run when the process starts, before any screen. */
        void initMust(Application application);

        /** Work that runs once the user has agreed to the privacy terms. */
        void initNormal();

        void onConfigurationChanged(Configuration newConfig);

        void onTerminate();

        Application getApp();

        Typeface getJianxiTitleFont();

        Typeface getFontFace();
    }
}
