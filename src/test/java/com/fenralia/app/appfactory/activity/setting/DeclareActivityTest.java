/*
 * Opens DeclareActivity against a fresh server and checks the HTML loaded into its WebView. The
 * test finds the WebView by walking the window's view tree and waits until content has been loaded
 * into it with loadDataWithBaseURL. It then checks that the statement's text is part of that
 * content.
 */
package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenralia.app.appfactory.StubLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The declaration page shows the server's statement. */
@RunWith(RobolectricTestRunner.class)
public class DeclareActivityTest {

    @Before
    public void setUp() {
        StubLog.freshServer();
    }

    /**
     * A depth-first walk that returns the view itself if it is a WebView, otherwise the first
     * WebView found among its descendants in child order, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theStatementFromTheServerIsShown() throws Exception {
        DeclareActivity page = Robolectric.buildActivity(DeclareActivity.class).setup().get();
        // Both conditions are polled because the WebView may not be attached yet, and the shadow
        // records nothing until the first load.
        waitFor(() -> findWebView(page.getWindow().getDecorView()) != null
                && shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null);

        // The HTML is passed as the assertion message, so a failure prints what was actually
        // loaded.
        String html = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("本客户端内容仅供个人阅读。"));
    }
}
