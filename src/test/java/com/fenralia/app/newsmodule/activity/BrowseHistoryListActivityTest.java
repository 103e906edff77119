/*
 * Signs a reader in and records one opened article, waiting until the server's history holds it,
 * then opens the history page. The list shows a header for today, that article, and a header for
 * an older day with a seeded article. In edit mode the recorded article is picked and deleted.
 * Clearing then empties both the list and the server's history. Finally, an article whose logo is
 * empty is recorded as well. Server state is read back with plain GETs on history 501.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What a reader opens goes to his browse history on the server, listed one header a day; entries picked in edit mode are deleted, then all is cleared. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryListActivityTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Before
    public void setUp() throws Exception {
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        // opening an article records it in the reader's history
        ArticleItem read = new ArticleItem();
        read.setId(1001);
        read.setType(1);
        read.setTitle("城市新建口袋公园二十处");
        read.setUrl(stubserver.StubServer.BASE_URL + "content/1001.html");
        read.setLogo(stubserver.StubServer.BASE_URL + "img/article_1001.png");
        NewsItemClickUtils.addHistory(RuntimeEnvironment.getApplication(), read);
        // The recording is polled for rather than assumed; a failed GET just counts as not there
        // yet.
        await(() -> {
            try {
                return PkTestServer.get("api/history/501").contains("\"source_id\":\"1001\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Measures the list and lays it out at 1080 by 4000 pixels before each lookup, so the
     * adapter's rows get view holders; a position that still has none throws a
     * NullPointerException.
     */
    private static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void groupedByDayDeletedAndCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseHistoryListActivity.class).putExtra("TITLE", "浏览历史");
        BrowseHistoryListActivity page = Robolectric.buildActivity(BrowseHistoryListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Four items: today's header, the recorded article, the older day's header and its seeded
        // article.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, 0, R.id.browseHeader));
        assertEquals("城市新建口袋公园二十处", text(list, 1, R.id.browseTitle));
        assertEquals("2026-11-28", text(list, 2, R.id.browseHeader));

        // core_more_text switches the page to edit mode, where a row tap picks the row for
        // btnDelete.
        page.findViewById(R.id.core_more_text).performClick();
        row(list, 1).performClick();
        page.findViewById(R.id.btnDelete).performClick();
        // Going from four items to two shows that today's header went with its only entry, leaving
        // the older header and its article; the server still holds entry 1002.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("春季运动会在体育中心开幕", text(list, 1, R.id.browseTitle));
        assertTrue(PkTestServer.get("api/history/501").contains("\"source_id\":\"1002\""));

        page.findViewById(R.id.core_more_text).performClick();
        // After clearing, the server's history answers with an empty meta array as well as an
        // empty list.
        page.findViewById(R.id.btnClear).performClick();
        await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(PkTestServer.get("api/history/501").contains("\"meta\":[]"));

        // an article without a picture (seed 1026: its answer's logo is "") is recorded as well
        NewsItemClickUtils.addHistory(RuntimeEnvironment.getApplication(), ArticleItem.parse(new org.json.JSONObject(PkTestServer.get("api/content/show/1026")).getJSONObject("data").getJSONObject("meta")));
        // Same polling as in setUp, this time for article 1026, which was read from the content
        // API and parsed by ArticleItem.parse.
        await(() -> {
            try {
                return PkTestServer.get("api/history/501").contains("\"source_id\":\"1026\"");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(PkTestServer.get("api/history/501").contains("\"source_id\":\"1026\""));
    }
}
