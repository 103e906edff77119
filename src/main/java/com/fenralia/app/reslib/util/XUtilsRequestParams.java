/*
 * Copies every non-null sign argument from AppfacUserSDK.OtherMfsignArgs into the query string as
 * soon as the parameters are created.
 */
package com.fenralia.app.reslib.util;

import com.fenralia.app.user.net.AppfacUserSDK;
import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * xUtils request parameters that carry the app's signed arguments (app ids, version).
 */
public class XUtilsRequestParams extends RequestParams {

    public XUtilsRequestParams() {
        super();
        // Reads the shared map under its lock, so writers that lock it must wait.
        synchronized (AppfacUserSDK.OtherMfsignArgs) {
            for (Map.Entry<String, String> e : AppfacUserSDK.OtherMfsignArgs.entrySet()) {
                if (e.getValue() != null) {
                    addQueryStringParameter(e.getKey(), e.getValue());
                }
            }
        }
    }
}
