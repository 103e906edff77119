package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.reslib.util.ModuleReferenceConfig;

/**
 * Opens the sign-in screen that ModuleReferenceConfig.LoginActivity names.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        invokeLogin(context, new Intent(), -1);
    }

    /**
     * With an Activity and a request code >= 0 the sign-in screen is started for a result, so the
     * caller hears when the user comes back signed in.
     */
    public static void invokeLogin(Context context, Intent intent, int requestCode) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
