// Stand-in for the "circle and burst" community module (com.example.circleandburst), not in the
// repository or any registry; written from the app's calls only. It keeps the application the
// module is set up with.
package com.example.circleandburst.utils;

import android.app.Application;

public class JHInitUtils {
    private static Application application;

    public static void initShare(Application app) {
        application = app;
    }
}
