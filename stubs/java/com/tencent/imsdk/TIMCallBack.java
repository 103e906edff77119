// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk), as the app implements it.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
