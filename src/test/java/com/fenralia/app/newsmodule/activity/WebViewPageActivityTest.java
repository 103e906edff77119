package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page opened in the app loads its address, titled as asked, with the app's script bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageActivityTest {

    @Test
    public void loadsTheAddressWithTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/h5/1001.html").putExtra("title", "活动");
        WebViewPageActivity activity = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webBrowser);
        assertEquals("http://127.0.0.1:18080/h5/1001.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.javaScriptInterface, shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME));
        assertEquals("活动", activity.getTitle().toString());
    }
}
