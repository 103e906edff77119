// Stand-in for the closed maywide (cable-TV operator) payment SDK (com.maywide.uap.api.PayApi),
// written from the app's one call. Payment is not rebuilt: no payment page opens, the user is told
// payment is unavailable and nothing is paid.
package com.maywide.uap.api;

import android.content.Context;
import android.widget.Toast;

public class PayApi {
    public static void openUrl(Context context, String url) {
        Toast.makeText(context, "暂不支持支付", Toast.LENGTH_SHORT).show();
    }
}
