/*
 * Opens column type 57 through ColumnPage and waits until both the channel list and the on-demand
 * panel show server data. It then taps a channel in the live list and checks the activity it
 * starts.
 */
package com.fenralia.app.newsmodule.fragment.navlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live column (type 57) lists its live channels from the server, shows its on-demand panel, and a channel opens its live page. */
@RunWith(RobolectricTestRunner.class)
public class TxqcLiveNavTest {

    @Test
    public void liveColumnListsChannelsAndOpensOne() throws Exception {
        TxqcLiveNav page = ColumnPage.open("57", 0, "40", "直播");
        View root = page.requireView();
        View vod = root.findViewById(R.id.vodPanel);
        // The wait covers a channel in the root view and an entry in vodPanel, so both lists have
        // filled before the asserts run.
        ColumnPage.await(() -> ColumnPage.findText(root, "都市生活频道直播") != null && ColumnPage.findText(vod, "点播：城市夜景") != null);
        assertNotNull(ColumnPage.findText(root.findViewById(R.id.liveList), "新闻综合频道直播"));
        assertNotNull(ColumnPage.findText(vod, "点播"));

        // The tap is limited to liveList, so the same text shown elsewhere on the page cannot be
        // hit instead.
        ColumnPage.tapText(root.findViewById(R.id.liveList), "新闻综合频道直播");
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(VideoLiveDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
