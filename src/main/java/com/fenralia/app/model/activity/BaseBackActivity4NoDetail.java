package com.fenralia.app.model.activity;

import android.app.AlertDialog;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

import permissions.dispatcher.PermissionRequest;

/**
 * A page with the title bar (not an article page) that asks for permissions: it names the ones it
 * may ask for, explains a request before asking, and points to the settings once refused.
 */
public abstract class BaseBackActivity4NoDetail extends BaseBackActivity {

    /** The permissions this page may ask for. */
    public String[] getNormalPermissons() {
        return new String[0];
    }

    /** Explains why the permission is needed, then asks (or not) as the user chooses. */
    public void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(messageResId)
                .setPositiveButton(R.string.core_dialog_ok, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.core_dialog_cancel, (dialog, which) -> request.cancel())
                .setCancelable(false)
                .show();
    }

    /** The permission was refused for good: offers the app's page in the system settings. */
    public void showNoPermissionsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.core_permission_refused)
                .setPositiveButton(R.string.core_dialog_ok, (dialog, which) -> Utility.getAppDetailSettingIntent(this))
                .setNegativeButton(R.string.core_dialog_cancel, null)
                .show();
    }
}
