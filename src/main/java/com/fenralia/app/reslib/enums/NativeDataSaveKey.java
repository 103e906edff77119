package com.fenralia.app.reslib.enums;

import android.content.Context;

/**
 * Keys of values the app stores on the device (splash image, guide, start ad). generatePkgValue
 * prefixes them with the package name once, so two apps built from this code keep apart.
 */
public class NativeDataSaveKey {
    public static String SplashImage = "SplashImage";
    public static String SplashImageURL = "SplashImageURL";
    public static String GuideImageLooked = "GuideImageLooked";
    public static String AdvertImageURL = "AdvertImageURL";
    public static String AdvertAudioMD5Name = "AdvertAudioMD5Name";

    private static boolean generated;

    public static synchronized void generatePkgValue(Context context) {
        if (generated) {
            return;
        }
        generated = true;
        String p = context.getPackageName() + ".";
        SplashImage = p + SplashImage;
        SplashImageURL = p + SplashImageURL;
        GuideImageLooked = p + GuideImageLooked;
        AdvertImageURL = p + AdvertImageURL;
        AdvertAudioMD5Name = p + AdvertAudioMD5Name;
    }
}
