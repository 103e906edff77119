package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A reader's browse history from the server, one header a day; entries picked in edit mode are deleted, then all is cleared. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryListActivityTest {

    @Before
    public void setUp() throws Exception {
        ArticleTestServer.configure();
        ArticleTestServer.signIn();
        ArticleTestServer.post("api/history/501", "source=1&source_id=1001&type=1&title="
                + URLEncoder.encode("城市新建口袋公园二十处", "UTF-8"));
    }

    @After
    public void tearDown() {
        ArticleTestServer.forget();
    }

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
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, 0, R.id.browseHeader));
        assertEquals("城市新建口袋公园二十处", text(list, 1, R.id.browseTitle));
        assertEquals("2026-11-28", text(list, 2, R.id.browseHeader));

        page.findViewById(R.id.core_more_text).performClick();
        row(list, 1).performClick();
        page.findViewById(R.id.btnDelete).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("春季运动会在体育中心开幕", text(list, 1, R.id.browseTitle));
        assertTrue(ArticleTestServer.get("api/history/501").contains("\"source_id\":\"1002\""));

        page.findViewById(R.id.core_more_text).performClick();
        page.findViewById(R.id.btnClear).performClick();
        await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(ArticleTestServer.get("api/history/501").contains("\"meta\":[]"));
    }
}
