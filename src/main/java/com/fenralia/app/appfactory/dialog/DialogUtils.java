/*
 * Creates the privacy consent dialog and shows it only while the activity is not finishing. The
 * dialog is returned either way.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Activity;

/** Dialogs of the start-up screens. */
public class DialogUtils {

    public static UserPrivacyDialog showUserAgreeAndPrivacyDialog(Activity activity, UserPrivacyDialog.ClickListener listener) {
        UserPrivacyDialog dialog = new UserPrivacyDialog(activity, listener);
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }
}
