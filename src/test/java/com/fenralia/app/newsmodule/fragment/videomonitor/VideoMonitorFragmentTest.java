/*
 * Opens the camera column 42 through ColumnPage and waits until the offline label is in the list
 * and the player container holds its one player, so the server's cameras and the first playback
 * are both in place. The playing address is read off the player inside the container; tapping row
 * 1 must flag that camera as current and switch the address.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.VideoMonitorAdapter;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The camera-monitor column (type 58) lists its cameras from the server, plays the first above the list, and a tap switches to another. */
@RunWith(RobolectricTestRunner.class)
public class VideoMonitorFragmentTest {

    @Test
    public void firstCameraPlaysAndATapSwitches() throws Exception {
        VideoMonitorFragment page = ColumnPage.open("58", 0, "42", "视频监控");
        View root = page.requireView();
        RecyclerView list = root.findViewById(R.id.monitorList);
        ViewGroup container = root.findViewById(R.id.playerContainer);
        // Both conditions are needed because the list can fill before the player is added, or the
        // other way round.
        ColumnPage.await(() -> ColumnPage.findText(list, "离线") != null && container.getChildCount() == 1);
        assertNotNull(ColumnPage.findText(list, "人民广场监控"));
        assertEquals(StubServer.BASE_URL + "video/8111.mp4", playing(container));

        ColumnPage.tapRow(list, 1);
        VideoMonitorAdapter rows = (VideoMonitorAdapter) list.getAdapter();
        assertTrue(((ArticleItem) rows.getItem(1)).isCurrentPlay);
        assertEquals(StubServer.BASE_URL + "video/8112.mp4", playing(container));
    }

    /**
     * Assumes the container's only child is the player and that it has at least one media item;
     * otherwise the cast or get(0) throws.
     */
    private static String playing(ViewGroup container) {
        VideoPlayer player = (VideoPlayer) container.getChildAt(0);
        return player.getMediaObjs().get(0).getMediaItem().get(0).getAddress();
    }
}
