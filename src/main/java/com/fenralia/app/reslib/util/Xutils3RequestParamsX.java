/*
 * xUtils3 parameters that copy each non-null entry of AppfacUserSDK.OtherMfsignArgs into the query
 * string. Both constructors do this, so the empty form and the URI form carry the same sign
 * arguments.
 */
package com.fenralia.app.reslib.util;

import com.fenralia.app.user.net.AppfacUserSDK;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * xUtils3 request parameters that carry the app's signed arguments (app ids, version).
 */
public class Xutils3RequestParamsX extends RequestParams {

    public Xutils3RequestParamsX() {
        super();
        addSignArgs();
    }

    public Xutils3RequestParamsX(String uri) {
        super(uri);
        addSignArgs();
    }

    private void addSignArgs() {
        // Reads the shared map under its lock, as the other parameter classes do.
        synchronized (AppfacUserSDK.OtherMfsignArgs) {
            for (Map.Entry<String, String> e : AppfacUserSDK.OtherMfsignArgs.entrySet()) {
                if (e.getValue() != null) {
                    addQueryStringParameter(e.getKey(), e.getValue());
                }
            }
        }
    }
}
