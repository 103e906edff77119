/*
 * Puts the shop fragment in a bare FragmentActivity with a column item as its only argument, then
 * calls choosed to start its load. The first test waits for the web view's last loaded URL to be
 * the column's page and checks the share button. The second counts, from log lines tagged
 * HttpHelper, how many requests went out for a column the server refuses, and lets the main looper
 * run a while to catch any late retry.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The shop column (code 25): once chosen, it loads the page its column names on the server, with the share button the shop switches on. */
@RunWith(RobolectricTestRunner.class)
public class YouZanNavigateWebFragmentTest {

    /**
     * A test server rule for each test; its await is imported statically and polls the conditions
     * below.
     */
    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void loadsTheShopColumnsPage() throws Exception {
        CatalogItem column = new CatalogItem();
        column.setId("27");
        column.setCatname("商城");
        YouZanNavigateWebFragment fragment = openShopColumn(column);

        fragment.choosed();
        // The fragment loads nothing until choosed; the address it ends on is the one the server
        // holds for column 27.
        await(() -> "http://127.0.0.1:18080/content/shop.html".equals(shadowOf(fragment.youZanBrowser).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, fragment.share_button.getVisibility());
    }

    @Test
    public void aShopColumnTheServerRefusesIsAskedForAFewTimesOnly() throws Exception {
        CatalogItem gone = new CatalogItem();
        gone.setId("9999"); // the server has no such column and answers that the request failed
        YouZanNavigateWebFragment fragment = openShopColumn(gone);

        fragment.choosed();
        await(() -> requests() >= 3);
        // Fifty rounds of 20 ms give about one second for a further request to show up before the
        // count is checked.
        for (int i = 0; i < 50; i++) { // time for the last answer to come back
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must stay at three after the wait, not merely reach it, so no retry goes out
        // after the third.
        assertEquals(3, requests());
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    private static YouZanNavigateWebFragment openShopColumn(CatalogItem column) {
        YouZanNavigateWebFragment fragment = new YouZanNavigateWebFragment();
        Bundle args = new Bundle();
        args.putParcelable("catalog", column);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static long requests() {
        // Counts log messages mentioning the refused column's list path, so the count is only
        // right if each request is logged once under the HttpHelper tag.
        return ShadowLog.getLogsForTag("HttpHelper").stream().filter(log -> log.msg.contains("api/content/list/9999")).count();
    }
}
