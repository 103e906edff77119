/*
 * Sends a form POST with OkHttp and hands the "data" array of a code-0 answer to a RowsCallback on
 * the main thread, or calls onFailed. Each instance follows only its latest call: answers to a
 * replaced call, or answers after cancel, are dropped.
 */
package com.dordavia.net.loader;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A list request to the template server: a form POST whose answer is
 * {"code":0,"data":[...]}; the "data" rows go to the callback on the main thread.
 */
class ResourceRequest {
    interface RowsCallback {
        void onRows(JSONArray rows);

        void onFailed();
    }

    /**
     * One client is shared by every request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;

    /** params: name, value, name, value… */
    void post(String url, RowsCallback callback, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Reads pairs and leaves out null values: "type","transition","category",null sends only
        // type=transition, and a trailing unpaired name is ignored.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        final Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // A malformed URL also fails on the main thread, skipping the stale-call and cancel
            // checks.
            main.post(callback::onFailed);
            return;
        }
        call = CLIENT.newCall(request);
        final Call current = call;
        final RowsCallback target = new RowsCallback() {
            @Override
            public void onRows(JSONArray rows) {
                // Only the last call's answer gets through; an answer to an earlier call that a
                // new post replaced is ignored.
                if (call == current) {
                    callback.onRows(rows);
                }
            }

            @Override
            public void onFailed() {
                if (call == current) {
                    callback.onFailed();
                }
            }
        };
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(target, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                JSONArray rows = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing code reads as -1, so only an explicit 0 passes; code 0 without
                    // "data" still fails.
                    if (json.optInt("code", -1) == 0) {
                        rows = json.optJSONArray("data");
                    }
                } catch (Exception e) {
                    // A null body or text that is not JSON counts as a failure.
                    rows = null;
                } finally {
                    response.close();
                }
                deliver(target, rows);
            }
        });
    }

    private void deliver(final RowsCallback callback, final JSONArray rows) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread, so a cancel made after the answer arrives but before
                // this runs still drops it.
                if (call == null || call.isCanceled()) {
                    return;
                }
                if (rows == null) {
                    callback.onFailed();
                } else {
                    callback.onRows(rows);
                }
            }
        });
    }

    void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
