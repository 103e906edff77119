/*
 * Tests YouZanWebActivity. The first test builds a shop row of type 4 in column 27 and routes it
 * through ItemTaps.open to this activity. It waits for the page's fragment and checks the address
 * its browser loaded. It then copies the page from the share sheet and triggers the bridge's auth
 * call, which should start the app's login activity. The second test points the page at a column
 * the server refuses. It counts the list requests in the HttpHelper log and checks that they stop
 * at three.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.share.model.ShareGridItem;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** A shop item of the shop column opens the shop page the server names; its share sheet copies the page, and a page that needs the buyer sends a guest to the app's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class YouZanWebActivityTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    /**
     * The address the server answers for the shop column, without any query.
     */
    private static final String SHOP = "http://127.0.0.1:18080/content/shop.html";

    @Test
    public void opensTheShopSharesAndAsksForSignIn() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(1048);
        row.setType(4);
        row.setTitle("商城");
        // The row's own address has a scheme prefix and a query, yet the browser is expected to
        // load SHOP exactly, so the loaded address comes from the server's answer rather than this
        // field.
        row.setUrl("youzan_sdk://" + SHOP + "?item=1");
        CatalogItem shopColumn = new CatalogItem();
        shopColumn.setId("27");
        shopColumn.setCatname("商城");
        Intent intent = ItemTaps.open(list, 4, row, shopColumn);
        assertEquals(YouZanWebActivity.class.getName(), intent.getComponent().getClassName());

        YouZanWebActivity page = Robolectric.buildActivity(YouZanWebActivity.class, intent).setup().get();
        // The fragment is set some time after setup, so it is awaited before its browser is read.
        await(() -> page.fragment != null);
        YouzanBrowser browser = page.fragment.youZanBrowser;
        assertEquals(SHOP, shadowOf(browser).getLastLoadedUrl());

        page.findViewById(R.id.core_more_container).performClick();
        // The share sheet is a PopupWindow, found as the latest popup known to the application's
        // shadow.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = sheet.getContentView().findViewById(R.id.share_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks each grid entry labelled "复制链接", passing its position as both position and
            // id.
            if ("复制链接".equals(((ShareGridItem) grid.getAdapter().getItem(i)).label)) grid.performItemClick(null, i, i);
        }
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the start is compared, so the copied text may carry more after the address.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(SHOP));

        ((YouzanBrowser.PageBridge) shadowOf(browser).getJavascriptInterface("YouzanJSBridge")).auth();
        // The login start is posted to the main looper, so the looper is drained before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ModuleReferenceConfig.LoginActivity, shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShopColumnTheServerRefusesIsAskedForAFewTimesOnly() throws Exception {
        ArticleItem row = new ArticleItem();
        row.setTitle("商城");
        CatalogItem gone = new CatalogItem();
        gone.setId("9999"); // the server has no such column and answers that the request failed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouZanWebActivity.class)
                .putExtra("data", row).putExtra("catalog", gone);
        ActivityController<YouZanWebActivity> page = Robolectric.buildActivity(YouZanWebActivity.class, intent).setup();
        // Waits until at least three requests for the column have been logged.
        await(() -> requests() >= 3);
        // Fifty rounds of 20 ms, about one second, with the looper drained each time, so a fourth
        // retry would have time to be logged.
        for (int i = 0; i < 50; i++) { // time for the last answer to come back
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly three: the page retries the failed request a fixed number of times and then
        // stops.
        assertEquals(3, requests());
        page.pause().stop().destroy();
    }

    private static long requests() {
        // Counts log lines under the HttpHelper tag whose message contains this column's list
        // path, which relies on each request being logged there.
        return ShadowLog.getLogsForTag("HttpHelper").stream().filter(log -> log.msg.contains("api/content/list/9999")).count();
    }
}
