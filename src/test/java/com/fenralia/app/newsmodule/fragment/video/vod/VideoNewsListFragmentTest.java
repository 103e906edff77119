package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenralia.app.assembly.httpc.HttpClientUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * The video news column (type 5): its videos from the server (the newest five in the banner, the
 * rest as rows), and a tap on a row's play icon plays that video inline in the row.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsListFragmentTest {

    @Test
    public void listsTheColumnsVideosAndPlaysARowInline() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        VideoNewsListFragment page = ColumnPage.open("5", 0, "43", "视频新闻");
        ListView list = page.mCatalogContentItemListView;
        ColumnPage.await(() -> ColumnPage.rows(list) == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = ColumnPage.findText(list, "山区小学的新操场");
        assertNotNull(row);
        assertNotNull(ColumnPage.findText(list, "秋收时节的稻田"));

        while (row.findViewById(R.id.videoPlayIcon) == null) row = (View) row.getParent();
        ViewGroup container = row.findViewById(R.id.videoContainer);
        row.findViewById(R.id.videoPlayIcon).performClick();
        ColumnPage.await(() -> container.getChildCount() == 1
                && !((VideoPlayer) container.getChildAt(0)).getMediaObjs().isEmpty());
        VideoPlayer player = page.mVideoListPlayerUtil.getPlayer();
        assertEquals(player, container.getChildAt(0));
        assertEquals(StubServer.BASE_URL + "video/8155.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).getAddress());
        // the rows' collection checks (loopj) answer within this test, not in the next one's looper
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpClientUtils.mHttpClient.getThreadPool();
        ColumnPage.await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
