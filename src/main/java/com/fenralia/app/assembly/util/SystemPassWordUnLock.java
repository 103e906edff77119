/*
 * Launches the system screen that confirms the device lock credential; the caller's Activity gets
 * the outcome in onActivityResult under REQUEST_CODE.
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Unlocks the app with the device's screen-lock password; the answer comes to onActivityResult with request code 12. */
public class SystemPassWordUnLock {
    public static final int REQUEST_CODE = 12;

    private final KeyguardManager keyguardManager;

    public SystemPassWordUnLock(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void showAuthenticationScreen(Activity activity) {
        Intent intent = keyguardManager == null ? null
                : keyguardManager.createConfirmDeviceCredentialIntent("解锁", "请输入锁屏密码");
        // The intent is null when no secure lock screen is set, so a toast replaces the screen and
        // nothing starts.
        if (intent == null) {
            Toast.makeText(activity, "设备未设置锁屏密码", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
