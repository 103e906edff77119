package com.fenralia.app.assembly.util;

import android.Manifest;
import android.content.Context;

/** The permission sets the splash screen and the location screens ask for. */
public class AppfactoryPermissionUtils {

    /** None is required to start: every splash permission may be refused. */
    public static String[] getSplashMustPermissions(Context context) {
        return new String[0];
    }

    public static String[] getSplashNormalPermissions(Context context) {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    public static String[] getLocationPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        };
    }
}
