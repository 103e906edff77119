/*
 * Shows the platform BiometricPrompt and reports its outcomes to one FingerListener on the main
 * thread. instance builds a fresh helper each time. authenticate needs an Activity context on
 * Android 9 or later; otherwise it reports failure at once and allows the password.
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

/** Unlocks the app with the device's fingerprint (the system biometric prompt). */
public class SystemFingerUnLock {

    /** result: the finger matched; info: what to tell the user; canGoTOInputPsw: the device password may be used instead. */
    public interface FingerListener {
        void onResult(boolean result, CharSequence info, boolean canGoTOInputPsw);
    }

    private final Context context;

    private SystemFingerUnLock(Context context) {
        this.context = context;
    }

    public static SystemFingerUnLock instance(Context context) {
        return new SystemFingerUnLock(context);
    }

    public void authenticate(final FingerListener listener) {
        // BiometricPrompt exists from API 28, and the prompt is built on this context, so any
        // context that is not an Activity is rejected here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            listener.onResult(false, "设备不支持指纹解锁", true);
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle("指纹解锁")
                .setNegativeButton("使用密码", context.getMainExecutor(), (dialog, which) ->
                        listener.onResult(false, "请输入密码解锁", true))
                .build();
        prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                listener.onResult(true, "解锁成功", false);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // An error ends the prompt, for example on lockout or cancel, so the system's
                // message is passed on and password entry is offered.
                listener.onResult(false, errString, true);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match leaves the prompt open for another try, so the
                // password is not offered yet.
                listener.onResult(false, "指纹不匹配，请重试", false);
            }
        });
    }
}
