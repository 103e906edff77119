// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk), as the app implements it.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
