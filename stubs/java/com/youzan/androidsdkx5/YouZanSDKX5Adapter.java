// Stand-in for the closed Youzan shop SDK's X5 build (com.youzan.androidsdkx5): the adapter the app
// passes at set-up to say the shop pages run in the X5 WebView.
package com.youzan.androidsdkx5;

public class YouZanSDKX5Adapter {
}
