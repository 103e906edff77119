package com.fenralia.app.user.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's signed arguments (AppfacUserSDK.OtherMfsignArgs: app ids, version) to each
 * request's query, unless the request already names them.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        synchronized (AppfacUserSDK.OtherMfsignArgs) {
            for (Map.Entry<String, String> e : AppfacUserSDK.OtherMfsignArgs.entrySet()) {
                if (e.getValue() != null && url.queryParameter(e.getKey()) == null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
