/*
 * Builds a context whose configuration uses the given language and country, and also sets the JVM
 * default locale. With updateApp it also changes the passed context's resources in place.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * A context in the app's chosen language ("zh", "CN"); with updateApp the Application's own
 * resources switch too.
 */
public class ContextWrapperX extends ContextWrapper {

    public ContextWrapperX(Context base) {
        super(base);
    }

    public static ContextWrapperX wrap(Context context, String language, String country, boolean updateApp) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy, so without updateApp the passed context's configuration is left unchanged.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        if (updateApp) {
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return new ContextWrapperX(context.createConfigurationContext(config));
    }
}
