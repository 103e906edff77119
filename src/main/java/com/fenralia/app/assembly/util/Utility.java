/*
 * Stateless static helpers used across modules, in three groups. Some are view and UI shortcuts:
 * typed view lookup, toasts, two-button dialogs, tinting and backgrounds. Others convert and check
 * values: px and dp conversion, and regex checks of phone, ID and email formats. The rest reach
 * the platform: reflective method calls, settings screens, clipboard and media library
 * registration. Each call works only on its arguments and the given context.
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the modules: views, toasts, input checks, settings screens.
 */
public class Utility {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return root == null ? null : (T) root.findViewById(id);
    }

    public static void showToast(Context context, String msg) {
        // A null context or empty text shows nothing rather than an empty toast.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String title, String msg, String ok, String cancel,
                                   DialogInterface.OnClickListener okListener) {
        // The negative button has a null listener, so clicking it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, null).show();
    }

    public static void showMessage(Context context, String title, String msg, String ok, String cancel,
                                   DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
    }

    /** Pixels as density-independent pixels, rounded. */
    public static int px2DP(Context context, float px) {
        // Adding 0.5 before truncating rounds to nearest: 300 px at density 2.75 is 109.09, then
        // 109.59, giving 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        // The input is trimmed first, so surrounding spaces are allowed; "12345678901" passes,
        // while 10 or 12 digits fail.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    /** Resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIDNumber(String id) {
        // Only length and the last character are checked: 15 digits, or 17 digits then a digit, X
        // or x. No checksum is computed.
        return id != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", id.trim());
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        // One colour is used for every state.
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        return wrapped;
    }

    public static void setViewBackGroundColor(int color, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setBackgroundColor(color);
            }
        }
    }

    /** Collapses repeated slashes in the path of a URL (not the ones after the scheme). */
    public static String replaceUrl(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            // Without a scheme every run of slashes collapses, so a//b///c becomes a/b/c.
            return url.replaceAll("/{2,}", "/");
        }
        return url.substring(0, start + 3) + url.substring(start + 3).replaceAll("/{2,}", "/");
    }

    /** A made-up public address, used when the real one is not known. */
    public static String getRandomIp() {
        Random r = new Random();
        // Ranges: the first part is 20 to 219, the middle two are 0 to 254, and the last is 1 to
        // 253.
        return (r.nextInt(200) + 20) + "." + r.nextInt(255) + "." + r.nextInt(255) + "." + (r.nextInt(253) + 1);
    }

    /** Calls a method by name on an object; null when it fails. */
    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) {
        if (target == null) {
            return null;
        }
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                // getDeclaredMethod also finds private methods, but only on that exact class,
                // hence the climb through superclasses; types must equal the declared parameter
                // types.
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /** Opens the app's page in the system settings. */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE picks this app's page among the notification settings.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isOPenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled counts as on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean gpsIsOpen(Context context) {
        return isOPenGPS(context);
    }

    public static void openGPSSetting(Activity activity, int requestCode) {
        // The return from settings comes to the activity's onActivityResult with requestCode,
        // where isOPenGPS can check the new state.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is the clip's label, not the copied content.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates rather than rounds: 1.5 dp at density 3 is 4.5 px, giving 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The same conversion as dpToPx, but the fraction is kept.
     */
    public static float px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** True when the app's language is a right-to-left ("bird") script. */
    public static boolean isBirdLanguageConfig(Context context) {
        // Reads the layout direction of the current resource configuration, so it follows the
        // locale the app's resources use.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Resource id of a name in the app's package; 0 when there is none. */
    public static int getResId(Context context, String name, String type) {
        // The lookup is by name at run time, for example name "icon" with type "drawable".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Adds a saved picture or video to the media library so the gallery shows it. */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File file, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // DATE_MODIFIED is in seconds, hence the millisecond time divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        // The MIME type follows isVideo alone, not the file's extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        // Before Android 10 a row is inserted with the file path in DATA. From 10 on, the media
        // scanner is given the file and adds the row itself, so the method returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        } else {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    new String[]{isVideo ? "video/mp4" : "image/jpeg"}, null);
            return;
        }
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(uri, values);
    }
}
