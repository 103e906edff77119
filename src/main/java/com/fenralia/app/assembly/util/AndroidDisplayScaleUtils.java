package com.fenralia.app.assembly.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Keeps the app's layout at the device's own density, whatever display size the user chose in the settings. */
public class AndroidDisplayScaleUtils {

    public static Resources disabledDisplayDpiChange(Resources resources) {
        int stable = DisplayMetrics.DENSITY_DEVICE_STABLE;
        Configuration config = resources.getConfiguration();
        if (stable > 0 && config.densityDpi != stable) {
            config.densityDpi = stable;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
