/*
 * Gathers device and app facts once, in a lazily created instance shared by the whole process. It
 * also keeps a ready-made Device4SeverInfo with the same values for request bodies. Only the
 * context passed to the first getDeviceInfo call is used; later contexts are ignored.
 */
package com.fenralia.app.user.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about the device and the app that requests report to the server.
 */
public class DeviceInfo {

    /**
     * Created by the first getDeviceInfo call, under the class lock.
     */
    private static DeviceInfo instance;

    /** Scheme the requests use. */
    public String netProtocol = "http";
    private String mobileIMEI;
    private String appVersionName;
    private Device4SeverInfo deviceInfo4Server;
    private final boolean pad;

    public static class Device4SeverInfo {
        public String device_flag;
        public String device_model;
        public String device_type = "android";
        public String system_version;
        public String app_version;
    }

    private DeviceInfo(Context context) {
        // Uses the application context so the shared instance does not hold an activity; the given
        // context is the fallback when that is null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID is stored as "unknown".
        mobileIMEI = TextUtils.isEmpty(id) ? "unknown" : id;
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            appVersionName = pi.versionName;
        } catch (Exception e) {
            appVersionName = "";
        }
        // A null versionName becomes "", so app_version is never null.
        if (appVersionName == null) {
            appVersionName = "";
        }
        // A phone at 360dp gives false and a tablet at 600dp gives true. The value is fixed when
        // the instance is created.
        pad = app.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        deviceInfo4Server = new Device4SeverInfo();
        deviceInfo4Server.device_flag = mobileIMEI;
        deviceInfo4Server.device_model = Build.MODEL;
        deviceInfo4Server.system_version = Build.VERSION.RELEASE;
        deviceInfo4Server.app_version = appVersionName;
    }

    /** A tablet: the screen's smallest width is at least 600dp. */
    public boolean isPad() {
        return pad;
    }

    /**
     * Synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getMobileIMEI() {
        return mobileIMEI;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public Device4SeverInfo getDeviceInfo4Server() {
        return deviceInfo4Server;
    }
}
