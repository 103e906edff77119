package com.fenralia.app.appfactory;

/**
 * Build facts of the app module (the Gradle build generated this class; this Maven build keeps it
 * by hand): this is not a release build, so crash reports are not sent.
 */
public final class BuildConfig {
    public static final boolean IsRelease = false;
}
