package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.assembly.httpc.HttpClientUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * The 视频 tab (column 2, type 5): its videos from the server (the newest five in the banner, the
 * rest as rows, each with its view count), and a tap on a row's play icon plays that video inline in the row.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsListFragmentTest {

    /** The 视频 tab as the home page opens it, its rows laid out on a phone-sized screen. */
    private static VideoNewsListFragment openTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        VideoNewsListFragment page = ColumnPage.open("5", 0, "2", "视频");
        ListView list = page.mCatalogContentItemListView;
        ColumnPage.await(() -> ColumnPage.rows(list) == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return page;
    }

    /** The list's loads and the rows' collection checks (loopj) answer within the test, not in the next one's looper. */
    private static void awaitRequests() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpClientUtils.mHttpClient.getThreadPool();
        ColumnPage.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheTabsVideosAndPlaysARowInline() throws Exception {
        VideoNewsListFragment page = openTab();
        ListView list = page.mCatalogContentItemListView;
        View row = ColumnPage.findText(list, "老城墙下的集市");
        assertNotNull(row);
        assertNotNull(ColumnPage.findText(list, "湿地公园的候鸟"));

        while (row.findViewById(R.id.videoPlayIcon) == null) row = (View) row.getParent();
        ViewGroup container = row.findViewById(R.id.videoContainer);
        row.findViewById(R.id.videoPlayIcon).performClick();
        ColumnPage.await(() -> container.getChildCount() == 1
                && !((VideoPlayer) container.getChildAt(0)).getMediaObjs().isEmpty());
        VideoPlayer player = page.mVideoListPlayerUtil.getPlayer();
        assertEquals(player, container.getChildAt(0));
        assertEquals(StubServer.BASE_URL + "video/8151.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
        awaitRequests();
    }

    @Test
    public void aRowShowsItsViewCount() throws Exception {
        VideoNewsListFragment page = openTab();
        awaitRequests(); // the first load's answer (rows may come from the list's cache before it)
        PkTestServer.get("api/content/show/8151"); // 老城墙下的集市 seen twice
        PkTestServer.get("api/content/show/8151");
        page.onRefresh();
        ListView list = page.mCatalogContentItemListView;
        ColumnPage.await(() -> "2次观看".contentEquals(firstRowsViewCount(list)));
        assertEquals("2次观看", firstRowsViewCount(list).toString());
        awaitRequests();
    }

    private static CharSequence firstRowsViewCount(ListView list) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.text_read_count)).getText();
    }
}
