/*
 * Decides whether an update is needed by comparing a server version string with the installed
 * versionName, then shows one of two update dialogs for the caller. isNeedUpdate splits both
 * strings on dots and compares them part by part as integers. forceUpdate and updateInfo build the
 * dialogs, and both open the download link through openUrl, which ignores an empty link.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fenralia.app.appfactory.R;

/**
 * The version check of the start screen: the configuration's android_update_versio against the
 * installed versionName, and the update dialogs (forced: no way on; optional: "later" goes on).
 */
public class UpdateConfigs {

    public interface OnContinueListener {
        void onContinue();
    }

    private final Activity activity;

    public UpdateConfigs(Activity activity) {
        this.activity = activity;
    }

    /** True when the server's version is higher than the installed one, part by part ("1.2.10" > "1.2.9"). */
    public boolean isNeedUpdate(String serverVersion) {
        // An empty server version, a missing package entry or an empty installed name all give
        // false.
        if (TextUtils.isEmpty(serverVersion)) return false;
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (TextUtils.isEmpty(installed)) return false;
        String[] server = serverVersion.trim().split("\\.");
        String[] local = installed.trim().split("\\.");
        // Runs over the longer of the two lists and treats a missing part as 0, so "1.2" against
        // "1.2.0" is equal and gives false; the first part that differs decides.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? number(server[i]) : 0;
            int l = i < local.length ? number(local[i]) : 0;
            if (s != l) return s > l;
        }
        return false;
    }

    private static int number(String part) {
        try {
            // Non-digits are stripped first, so "10beta" reads as 10; a part with no digits, or
            // too many to fit an int, throws and counts as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void forceUpdate(Activity activity, String url, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.core_update_title)
                .setMessage(TextUtils.isEmpty(msg) ? activity.getString(R.string.core_update_force) : msg)
                .setCancelable(false)
                .setPositiveButton(R.string.core_update_now, null)
                .create();
        // The button listener is attached after show() because getButton returns null until the
        // dialog is shown; replacing the builder's null listener this way keeps a tap from
        // dismissing the dialog, and setCancelable(false) blocks back.
        dialog.show();
        // The forced dialog stays open: the button only opens the download page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openUrl(activity, url));
    }

    public void updateInfo(Activity activity, OnContinueListener listener, String url, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_update_title)
                .setMessage(TextUtils.isEmpty(msg) ? activity.getString(R.string.core_update_optional) : msg)
                .setCancelable(false)
                .setPositiveButton(R.string.core_update_now, (d, w) -> openUrl(activity, url))
                .setNegativeButton(R.string.core_update_later, (d, w) -> {
                    // Only this button continues the flow; "update now" opens the link and
                    // dismisses the dialog without calling the listener.
                    if (listener != null) listener.onContinue();
                })
                .show();
    }

    private static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // A failure such as no app to handle the link is printed and swallowed, so the caller
            // sees nothing happen.
            e.printStackTrace();
        }
    }
}
