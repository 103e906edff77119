package com.fenralia.app.appfactory.dexapplication;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Start-up steps that the splash and the home page call.
 */
public class AppInit {

    /** Set-up that waits for the user's consent (SDKs, user module, crash handler…). */
    public static void initNormal() {
        if (AppDoSomething.doSomething != null) {
            AppDoSomething.doSomething.initNormal();
        }
    }

    /** Loads the configuration's image placeholder (loading_img) as the default loading drawable. */
    public static void loadServerDefaultLoadingImage(Context context) {
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getLoading_img();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideUtils.loadUrl(url, context.getApplicationContext(), new GlideUtils.GlideLoadListener() {
            @Override
            public void success() {
            }

            @Override
            public void success(Drawable drawable) {
                AppFactoryGlobalConfig.defaultImageLoadDrawable = drawable;
            }

            @Override
            public void failed() {
            }
        });
    }

    /** Work after the home page shows: fetches the start image of the next launch into the cache. */
    public static void initOther() {
        if (AppDoSomething.doSomething == null || AppDoSomething.doSomething.getApp() == null) {
            return;
        }
        Application app = AppDoSomething.doSomething.getApp();
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(app).getStarting_img(), app);
    }

    /** The image loader some user screens use. */
    public static void initImageLoader(Application app) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }
}
