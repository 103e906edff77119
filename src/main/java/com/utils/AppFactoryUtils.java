/*
 * Hands out one lazily built, process-wide instance using double-checked locking, and the volatile
 * field makes sure a thread that sees it non-null also sees a fully constructed object.
 */
package com.utils;

import android.app.Application;
import android.util.Log;

/**
 * 单例对象案例
 */
public class AppFactoryUtils {

    // 私有单例
    private static volatile AppFactoryUtils uniqueSingleton;

    private AppFactoryUtils(Application application) {
        Log.i("初始化", "可以成功初始化第三方库");
    }


    // 公有静态实例对象
    public static AppFactoryUtils getInstance(Application application) {
        if (uniqueSingleton == null) {
            synchronized (AppFactoryUtils.class) {
                if (uniqueSingleton == null) {
                    // Only the first caller builds and logs, and later calls return the stored
                    // object whatever Application they pass.
                    return uniqueSingleton = new AppFactoryUtils(application);
                }
            }
        }
        return uniqueSingleton;
    }


}
