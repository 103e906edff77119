/*
 * Tests WebViewPageActivity by starting it with a "url" extra and, optionally, a "title" extra.
 * The WebView is then inspected through its Robolectric shadow. The first test checks the loaded
 * address, the script interface registered under JS_NAME and the activity title. The second calls
 * the page's WebViewClient as a link tap would, with an address off the app's servers. It checks
 * that the interface is gone for that page and comes back after back is pressed.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page opened in the app loads its address, titled as asked, with the app's script bridge on the app's own servers only. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageActivityTest {

    @Test
    public void loadsTheAddressWithTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/h5/1001.html").putExtra("title", "活动");
        WebViewPageActivity activity = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webBrowser);
        // The address is loaded exactly as it was passed in.
        assertEquals("http://127.0.0.1:18080/h5/1001.html", shadowOf(web).getLastLoadedUrl());
        // The registered interface must be the activity's own javaScriptInterface object, not
        // merely some object.
        assertEquals(activity.javaScriptInterface, shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME));
        // The "title" extra becomes the activity's title.
        assertEquals("活动", activity.getTitle().toString());
    }

    @Test
    public void aLinkOutOfTheAppsServersOpensWithoutTheBridgeAndBackHasItAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/h5/1001.html");
        WebViewPageActivity activity = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webBrowser);
        // Seeds the shadow's history with the starting page so that back has an entry to return
        // to.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18080/h5/1001.html");
        // Calls the client directly, as the WebView would when a link is followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://beian.miit.gov.cn/");
        // The client loads the outside address itself rather than leaving it to the WebView.
        assertEquals("https://beian.miit.gov.cn/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://beian.miit.gov.cn/");
        // A null lookup means the interface was removed while the outside page is shown.
        assertNull(shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME));
        // Going back to the app's page re-registers the same interface object.
        activity.onBackPressed();
        assertEquals(activity.javaScriptInterface, shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME));
    }
}
