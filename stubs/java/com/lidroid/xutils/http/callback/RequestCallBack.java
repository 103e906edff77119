// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: written from
// this project's callers only; its HTTP work is done with OkHttp.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Hears how an asynchronous request goes; called on the main thread. */
public abstract class RequestCallBack<T> {
    public RequestCallBack() {
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
