/*
 * Opens WebViewPageActivity on a stub-server page and takes the object registered under JS_NAME
 * from the WebView's shadow. The test then calls that object's methods as the page's script would.
 * Each effect on the page, whether a reload, the popup or finishing, is asserted only after the
 * main Looper has been idled. The order matters: the guest query runs before sign-in, and closing
 * comes last because it finishes the activity.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page calls the app's bridge: the user (a guest is sent to the page's sign-in), the share sheet, closing the page. */
@RunWith(RobolectricTestRunner.class)
public class MJavaScriptInterfaceTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    /**
     * The page loaded at start. The reload after the guest query must begin with this URL followed
     * by a query string.
     */
    private static final String PAGE = "http://127.0.0.1:18080/content/1001.html";

    @Test
    public void thePageAsksForTheUserSharesAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("url", PAGE).putExtra("title", "活动");
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webBrowser);
        MJavaScriptInterface bridge = (MJavaScriptInterface) shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME);

        // With true, a guest's answer still carries tenantID but no userInfo. The page is then
        // reloaded with a query ending in "=true".
        String guest = bridge.morefunObjcGetUserInfo(true);
        assertTrue(guest, guest.contains("\"tenantID\"") && !guest.contains("\"userInfo\""));
        shadowOf(Looper.getMainLooper()).idle();
        String reloaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(reloaded, reloaded.startsWith(PAGE + "?") && reloaded.endsWith("=true"));

        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        // After sign-in, the no-argument form includes the signed-in user's id, 501.
        assertTrue(bridge.morefunObjcGetUserInfo().contains("\"userid\":\"501\""));

        // Passes an empty third argument; the share sheet is still expected to show.
        bridge.share("口袋公园", "二十处口袋公园", "", PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        assertFalse(page.isFinishing());
        bridge.morefunObjcClosePage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
