package com.ve.demo;

import android.content.Context;

import com.dordavia.SdkEntry;

/**
 * Face-beauty add-on of the demo. It needs the licensed engine, so it is only switched on once
 * SdkEntry.initialize has accepted the key.
 */
public class FaceHandler {
    private static boolean enabled;

    public static void initialize(Context context) {
        enabled = SdkEntry.isInitialized();
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
