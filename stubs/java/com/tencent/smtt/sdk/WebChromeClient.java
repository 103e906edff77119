// Stand-in for the Tencent TBS/X5 browser SDK (com.tencent.smtt.sdk.WebChromeClient): the page
// callbacks the app overrides. The base versions do nothing; WebView here calls them.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
