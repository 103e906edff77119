/*
 * Wraps the platform dialog and toast calls. One static field holds the loading dialog, so showing
 * a new one first dismisses the previous one, and every dismiss route clears it. Progress and
 * alert dialogs are returned to the caller and are not tracked. The int overloads resolve string
 * resources and forward to the String versions.
 */
package com.dordavia.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordavia.ui.ProgressDialog;

/**
 * Dialogs of the editor: one shared loading dialog, progress dialogs, two-button alerts and
 * short messages.
 */
public class DialogUtils2 {
    /**
     * The loading dialog last shown, or null after a dismiss.
     */
    private static Dialog loading;

    public static void showLoading(Context context, int messageId) {
        showLoading(context, context.getString(messageId));
    }

    public static void showLoading(Context context, String message) {
        // Only one loading dialog exists at a time; the previous one is closed first.
        dismissLoading();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        // Back can cancel it but a touch outside cannot; a cancel leaves the field set until the
        // next dismiss or show.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        loading = dialog;
        dialog.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so later calls do not try again.
            loading = null;
        }
    }

    public static void hideLoading() {
        dismissLoading();
    }

    /**
     * Same as showLoading with a resource id; it shows a loading dialog, not a message.
     */
    public static void show(Context context, int messageId) {
        showLoading(context, messageId);
    }

    public static void hide() {
        dismissLoading();
    }

    public static ProgressDialog showProgressDialog(Context context, int messageId, boolean indeterminate,
                                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return showProgressDialog(context, context.getString(messageId), indeterminate, cancelable, cancelListener);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean indeterminate,
                                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        // Determinate dialogs get a horizontal bar; indeterminate ones keep the default style.
        if (!indeterminate) {
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** A two-button alert: negative button first, positive second; not shown yet. */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negative, DialogInterface.OnClickListener negativeListener,
                                           String positive, DialogInterface.OnClickListener positiveListener) {
        return createAlertDialog(context, title, message, negative, negativeListener, positive, positiveListener,
                true, null);
    }

    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negative, DialogInterface.OnClickListener negativeListener,
                                           String positive, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null label leaves that button out; a null listener gives a button that only closes the
        // dialog.
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, positiveListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }

    /** Shows a two-button alert at once. */
    public static Dialog show(Context context, String title, String message,
                              String negative, DialogInterface.OnClickListener negativeListener,
                              String positive, DialogInterface.OnClickListener positiveListener) {
        Dialog dialog = createAlertDialog(context, title, message, negative, negativeListener, positive, positiveListener);
        dialog.show();
        return dialog;
    }

    /** A short message; duration in ms (0 = short toast). Title ids/strings of 0/empty are left out. */
    public static void showMessage(Context context, String title, String message, int duration) {
        // A title goes on its own line above the message.
        String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
        // Only two lengths exist: over 2000 ms gives a long toast, anything else a short one.
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int titleId, int messageId, int duration) {
        // Resource id 0 means no text: a 0 title id gives a null title, which is skipped, and a 0
        // message id gives an empty string.
        showMessage(context, titleId == 0 ? null : context.getString(titleId),
                messageId == 0 ? "" : context.getString(messageId), duration);
    }

    public static void show(Context context, int titleId, int messageId, int duration) {
        showMessage(context, titleId, messageId, duration);
    }

    public static void show(Context context, String title, String message, int duration) {
        showMessage(context, title, message, duration);
    }
}
