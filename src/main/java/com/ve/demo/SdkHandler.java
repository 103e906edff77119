package com.ve.demo;

import android.content.Context;
import android.util.Log;

import com.dordavia.SdkEntry;

/**
 * The demo's answer to the editor SDK's callbacks: logs what the SDK reports.
 */
public class SdkHandler {
    private static final String TAG = "SdkHandler";

    public SdkEntry.SdkCallBack getCallBack() {
        return new SdkEntry.SdkCallBack() {
            @Override
            public void onSdkCallback(Context context, int type, Object data) {
                Log.i(TAG, "sdk callback " + type + ": " + data);
            }
        };
    }
}
