// Stand-in for the closed JPush/JCore SDK (cn.jiguang.api.utils.JCollectionAuth), written from the
// app's calls only. Push is not rebuilt: this keeps the consent the app grants or withdraws and
// collects nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean authorized;

    public static void setAuth(Context context, boolean auth) {
        authorized = auth;
    }
}
