/*
 * loopj parameters that fill in the shared sign arguments from AppfacUserSDK when the sign hook
 * runs.
 */
package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.interfaces.HTTPSignInterface;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Request parameters that carry the app's signed arguments (app ids, version) when sent.
 */
public class RequestParamsX extends RequestParams implements HTTPSignInterface {

    @Override
    public void addSign4ContainUnStringParams() {
        // Holds the shared map's lock while copying, so other code that locks it cannot change it
        // mid-loop.
        synchronized (AppfacUserSDK.OtherMfsignArgs) {
            for (Map.Entry<String, String> e : AppfacUserSDK.OtherMfsignArgs.entrySet()) {
                // Skips null values and keys the request already has, so a caller's own value
                // wins.
                if (e.getValue() != null && !has(e.getKey())) {
                    put(e.getKey(), e.getValue());
                }
            }
        }
    }
}
