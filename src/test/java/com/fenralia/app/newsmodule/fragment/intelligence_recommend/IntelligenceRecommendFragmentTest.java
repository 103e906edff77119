/*
 * Opens column type 53 through ColumnPage and reads the feed straight from
 * IntelligenceRecommendAdapter's data, where a carousel row precedes the recommendations. The
 * first test checks the first page, calls onLoadMore by hand and taps a row. The second test
 * inserts a hand-made live bean and lays out the list so that its row binds. await polls until
 * each asynchronous answer reaches the adapter.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The smart recommend feed (column type 53): the server's newest pictures in a carousel on top,
 * its recommendations below (videos as video rows, the most read first for a guest), the next
 * page at the end of the list, and a tapped article opened.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligenceRecommendFragmentTest {

    @Test
    public void theFeedShowsTheRecommendationsPagesOnAndATapOpensAnArticle() throws Exception {
        IntelligenceRecommendFragment page = ColumnPage.open("53", 0, "11", "推荐");
        RecyclerView list = page.requireView().findViewById(R.id.recyclerview);
        IntelligenceRecommendAdapter feed = (IntelligenceRecommendAdapter) list.getAdapter();
        ColumnPage.await(() -> feed.getData().size() > 0);

        List<IntelligenceRecommendBean> rows = feed.getData();
        // The feed is one carousel row plus a first page of 20 recommendations.
        assertEquals(1 + 20, rows.size());
        // localType picks each row's style: the carousel row has 4 and carries three pictures, and
        // the first recommendation has 2.
        assertEquals(4, rows.get(0).localType);
        assertEquals(3, rows.get(0).getBannnerList().size());
        assertEquals("夜景延时摄影", rows.get(1).getTitle());
        assertEquals(2, rows.get(1).localType);
        // Data position 5 is the fifth recommendation, since position 0 is the carousel; the tap
        // below uses the same position.
        assertEquals("青少年足球联赛收官", rows.get(5).getTitle());

        // onLoadMore is called directly with the page's refresh layout, instead of scrolling to
        // the list's end.
        page.onLoadMore((XSmartRefreshLayout) page.requireView().findViewById(R.id.refreshLayout));
        ColumnPage.await(() -> feed.getData().size() > 21);
        // The second page appends another 20 rows, giving 1 + 40, rather than replacing the first
        // page.
        assertEquals(1 + 40, feed.getData().size());

        // Tapping position 5 opens that same article in the text detail screen, with the
        // ArticleItem under "data".
        ColumnPage.tapRow(list, 5);
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("青少年足球联赛收官", ((ArticleItem) opened.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void aLiveRowCountsTenThousandsInWan() throws Exception {
        IntelligenceRecommendFragment page = ColumnPage.open("53", 0, "11", "推荐");
        RecyclerView list = page.requireView().findViewById(R.id.recyclerview);
        IntelligenceRecommendAdapter feed = (IntelligenceRecommendAdapter) list.getAdapter();
        ColumnPage.await(() -> feed.getData().size() > 0);

        // A live bean with 15000 views and live status 2 is built by hand and not served.
        IntelligenceRecommendBean live = new Gson().fromJson("{\"id\":3001,\"type\":15,\"title\":\"运动会开幕式直播\","
                + "\"hitCount\":15000,\"appCustomParams\":{\"movie\":{\"liveStatus\":\"2\"}}}", IntelligenceRecommendBean.class);
        // The test sets localType itself, so the adapter binds this row with the micro-live
        // layout.
        live.localType = IntelligenceRecommendStyleType.TYPE_MICRO_LIVE;
        feed.addData(1, live);
        // Inserting data does not create views, so the list is laid out before its text is
        // searched.
        ColumnPage.layOut(list);
        // 15000 views are shown as 15000 / 10000 = 1.5 with the 万 unit.
        assertNotNull(ColumnPage.findText(list, "1.5万人次观看"));
    }
}
