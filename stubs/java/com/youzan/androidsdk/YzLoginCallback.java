// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk.YzLoginCallback), as the app
// implements it.
package com.youzan.androidsdk;

public interface YzLoginCallback {
    void onSuccess(YouzanToken token);

    void onFail(String message);
}
