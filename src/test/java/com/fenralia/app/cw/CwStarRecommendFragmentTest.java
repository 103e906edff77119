package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The star-video column (code 61): each series' episodes from the server as clips, a divider after each series. */
@RunWith(RobolectricTestRunner.class)
public class CwStarRecommendFragmentTest {

    @Test
    public void theColumnListsTheSeriesClips() throws Exception {
        PkTestServer.pointAtStubServer();
        Fragment column = PkTestServer.openNavigate("61", "30", "明星同款");
        assertTrue(column instanceof CwStarRecommendFragment);

        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        CwStarRecommendAdapter clips = (CwStarRecommendAdapter) list.getInnerAdapter();
        PkTestServer.await(() -> clips.getItemCount() > 0);
        // 山河故人: 3 episodes and a divider, 小城故事: 1 and a divider
        assertEquals(6, clips.getItemCount());
        assertEquals("归乡", clips.getData().get(0).getTitle());
        assertTrue(clips.getData().get(3).isSlice);
    }
}
