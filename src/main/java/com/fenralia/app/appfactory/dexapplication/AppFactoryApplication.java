package com.fenralia.app.appfactory.dexapplication;

import android.app.Application;
import android.content.res.Configuration;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The app's Application: registers the start-up work (AppDoSomethingImpl) for the shared modules,
 * runs what must run at process start, reads the server settings before the splash asks for the
 * configuration, and passes configuration changes (language) on.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppDoSomething.doSomething = new AppDoSomethingImpl();
        AppDoSomething.doSomething.initMust(this);
        DataInvokeUtil.initVariable(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.onTerminate();
        }
        super.onTerminate();
    }
}
