// Stand-in for the closed Youzan shop SDK's X5 browser (com.youzan.androidsdkx5.YouzanBrowser),
// written from the app's calls only. It is the X5 WebView (the system WebView here), so shop pages
// really load; it passes the shop session to the page as a cookie, and sharePage() hands the page's
// title, address and description to the share subscribers. A shop page that needs the buyer signed
// in calls the bridge "YouzanJSBridge".auth(), as the shop's pages ask the SDK, and the sign-in
// subscribers hear it.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<AbsAuthEvent> authEvents = new ArrayList<>();
    private final List<AbsShareEvent> shareEvents = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
        addJavascriptInterface(new PageBridge(), "YouzanJSBridge");
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageBridge(), "YouzanJSBridge");
    }

    /** What the shop's pages call. */
    public class PageBridge {
        /** The page needs the buyer signed in. */
        @JavascriptInterface
        public void auth() {
            post(() -> {
                for (AbsAuthEvent e : new ArrayList<>(authEvents)) {
                    e.call(getContext(), false);
                }
            });
        }
    }

    public void subscribe(Event event) {
        if (event instanceof AbsAuthEvent) {
            authEvents.add((AbsAuthEvent) event);
        } else if (event instanceof AbsShareEvent) {
            shareEvents.add((AbsShareEvent) event);
        }
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    /** Sets the session cookie for the page being shown and reloads it signed in. */
    public void sync(YouzanToken token) {
        String url = getUrl();
        if (token == null || url == null || token.getCookieKey() == null) {
            return;
        }
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(url, token.getCookieKey() + "=" + (token.getCookieValue() == null ? "" : token.getCookieValue()));
        cookies.flush();
        reload();
    }

    public void sharePage() {
        String url = getUrl();
        if (url == null) {
            return;
        }
        GoodsShareModel goods = new GoodsShareModel(getTitle(), getTitle(), null, url);
        for (AbsShareEvent e : new ArrayList<>(shareEvents)) {
            e.call(getContext(), goods);
        }
    }
}
