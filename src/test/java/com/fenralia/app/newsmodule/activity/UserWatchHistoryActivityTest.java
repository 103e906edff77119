/*
 * Tests the watch history page. watched() stores a read record through
 * CollectionUtils.addReadRecord, with a VideoPlayHistory whose date lies a given number of days
 * back, serialized into extendField. The test stores a video from 3 days ago and an article from
 * today, opens the page and waits for its adapter. It then checks the groups: today first, "一周内"
 * second. Finally it taps today's entry and checks which page and item are opened.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.CollectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What was watched on this device, newest day first ("今天", "一周内"); a tap opens the item. */
@RunWith(RobolectricTestRunner.class)
public class UserWatchHistoryActivityTest {

    private static void watched(Application app, long id, int type, String title, long daysAgo) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setType(type);
        item.setTitle(title);
        VideoPlayHistory play = new VideoPlayHistory();
        // One day is 86,400,000 ms, so daysAgo 3 puts the date 259,200,000 ms before now,
        // formatted in the default time zone.
        play.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        play.time = 30_000;
        // The history travels as the record's extendField string.
        item.extendField = play.toString();
        CollectionUtils.addReadRecord(app, item);
    }

    @Test
    public void groupsByDayAndOpensAnItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored oldest first; the page must still list the newest day first.
        watched(app, 1031, 5, "航拍：秋色里的城市", 3);
        watched(app, 1001, 1, "城市新建口袋公园二十处", 0);

        Intent intent = new Intent(app, UserWatchHistoryActivity.class).putExtra("title", "看过");
        UserWatchHistoryActivity page = Robolectric.buildActivity(UserWatchHistoryActivity.class, intent).setup().get();
        ExpandableListView list = page.findViewById(R.id.watchHistoryList);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        // Two records on different days make exactly two groups.
        assertEquals(2, days.getGroupCount());
        assertEquals("今天", days.getGroup(0));
        assertEquals("一周内", days.getGroup(1));
        // Group 1, child 0 is the record from 3 days ago.
        assertEquals("航拍：秋色里的城市", ((ArticleItem) days.getChild(1, 0)).getTitle());

        ColumnPage.allowTap();
        // Flat position 0 is the "今天" header and position 1 is its only child, article 1001. This
        // relies on the first group being expanded.
        list.performItemClick(new View(page), 1, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Article 1001 is type 1, so the tap opens the text article page with that item under
        // "data".
        assertEquals(1001, ((ArticleItem) opened.getParcelableExtra("data")).getId());
    }
}
