// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: written from
// this project's callers only; its HTTP work is done with OkHttp.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends HTTP requests, synchronously (sendSync) or on a background thread with the callback on
 * the main thread (send). Answers to GET requests are kept in a memory cache for the configured
 * time (the current expiry, else the default one; 0 turns caching off).
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cache here is bounded by the number of entries (100 by default), whereas the xUtils HTTP
     * cache counts the characters of the cached answers against its limit.
     */
    private static final Map<String, Object[]> CACHE = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > cacheSize;
        }
    };
    private static int cacheSize = 100;
    private static long defaultExpiry = 60 * 1000;

    private int connectTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    private long currentExpiry = -1;

    public HttpUtils() {
    }

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        synchronized (CACHE) {
            cacheSize = httpCacheSize;
            if (httpCacheSize <= 0) CACHE.clear();
        }
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiryMs) {
        defaultExpiry = defaultExpiryMs;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        currentExpiry = currRequestExpiry;
        return this;
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        Request request = buildRequest(method, url, params);
        String key = method == HttpRequest.HttpMethod.GET ? request.url().toString() : null;
        String cached = cached(key);
        if (cached != null) return new ResponseStream(200, cached);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() >= 300) throw new HttpException(response.code(), response.message());
            if (key != null) store(key, body);
            return new ResponseStream(response.code(), body);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>();
        if (callBack != null) runOnMain(callBack::onStart);
        // Progress is never reported: onLoading is not called during upload or download, unlike in
        // xUtils.
        EXECUTOR.execute(() -> {
            try {
                ResponseStream stream = sendSync(method, url, params);
                // reasonPhrase is always null and resultFormCache always false here, even when
                // sendSync answered from the cache, unlike xUtils, which marks cached answers in
                // resultFormCache.
                ResponseInfo<T> info = new ResponseInfo<>((T) stream.readString(), stream.getStatusCode(), null, false);
                if (callBack != null && !handler.isCancelled()) runOnMain(() -> callBack.onSuccess(info));
            } catch (HttpException e) {
                if (callBack != null && !handler.isCancelled()) runOnMain(() -> callBack.onFailure(e, e.getMessage()));
            }
            // Cancelling only suppresses the callbacks: the request still runs to its end and
            // onCancelled comes after that, whereas cancelling an xUtils HttpHandler aborts the
            // request.
            if (callBack != null && handler.isCancelled()) runOnMain(callBack::onCancelled);
        });
        return handler;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else MAIN.post(runnable);
    }

    private String cached(String key) {
        if (key == null) return null;
        synchronized (CACHE) {
            Object[] entry = CACHE.get(key);
            if (entry == null) return null;
            if ((Long) entry[1] < System.currentTimeMillis()) {
                CACHE.remove(key);
                return null;
            }
            return (String) entry[0];
        }
    }

    private void store(String key, String body) {
        long expiry = currentExpiry >= 0 ? currentExpiry : defaultExpiry;
        synchronized (CACHE) {
            if (expiry <= 0 || cacheSize <= 0) return;
            CACHE.put(key, new Object[]{body, System.currentTimeMillis() + expiry});
        }
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new HttpException("bad url: " + url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Request.Builder builder = new Request.Builder();
        RequestBody body = null;
        if (params != null) {
            for (String[] query : params.getQueryStringParams()) urlBuilder.addQueryParameter(query[0], query[1]);
            for (String[] header : params.getHeaders()) builder.addHeader(header[0], header[1]);
            body = buildBody(params.getBodyParams());
        }
        builder.url(urlBuilder.build());
        switch (method) {
            case GET:
                return builder.get().build();
            case HEAD:
                return builder.head().build();
            case DELETE:
                return body == null ? builder.delete().build() : builder.delete(body).build();
            default:
                if (body == null) body = new FormBody.Builder().build();
                return builder.method(method.name(), body).build();
        }
    }

    private static RequestBody buildBody(Map<String, Object> fields) {
        if (fields.isEmpty()) return null;
        boolean hasFile = false;
        for (Object value : fields.values()) hasFile |= value instanceof File;
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> field : fields.entrySet()) form.add(field.getKey(), String.valueOf(field.getValue()));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() instanceof File) {
                File file = (File) field.getValue();
                multipart.addFormDataPart(field.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        return multipart.build();
    }
}
