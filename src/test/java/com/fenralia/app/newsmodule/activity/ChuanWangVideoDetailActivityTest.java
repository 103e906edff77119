/*
 * Tests the page for a TV series, using Robolectric against the stub server. openSeries builds the
 * intent a list row of type 23 would send through ItemTaps.open and checks that it targets
 * ChuanWangVideoDetailActivity. It then starts that activity and blocks until the player holds
 * media, so every test begins with the first episode loaded. The about helper returns the view of
 * the page's CwListFragment, which holds the episode list, the list beside it and the comment
 * button. The tests cover the title and first address, the list counts, the comment sheet two
 * fragment managers down, the play count in the introduction, switching episodes and the sheet
 * surviving a recreate.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.fragment.chuanwang.CwListFragment;
import com.fenralia.app.newsmodule.fragment.chuanwang.PinLunDialogFragment;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** A TV series opened from a list row (type 23): the series and its episodes from the server, the first episode in the player, the series beside it. */
@RunWith(RobolectricTestRunner.class)
public class ChuanWangVideoDetailActivityTest {

    /** Opens series 4001 (山河故人) as its list row does and waits for its first episode. */
    private static ActivityController<ChuanWangVideoDetailActivity> openSeries() throws Exception {
        // Runs before any activity is built, so the list activity and the series page are both
        // created after the app has been pointed at the stub server.
        PkTestServer.pointAtStubServer();
        ArticleItem series = new ArticleItem();
        series.setId(4001);
        series.setType(23);
        series.setTitle("山河故人");
        // The introduction test expects "3次播放", so the play count shown there comes from this hit
        // count on the row that was passed in.
        series.setHitCount(3);
        CatalogItem column = new CatalogItem();
        column.setId("30");
        // A throwaway activity that only serves as the launching context ItemTaps.open needs.
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Intent opened = ItemTaps.open(list, 23, series, column);
        // Fails early if a type 23 row routes to some other page, before any later lookups by view
        // id can fail in confusing ways.
        assertEquals(ChuanWangVideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<ChuanWangVideoDetailActivity> page = Robolectric.buildActivity(ChuanWangVideoDetailActivity.class, opened).setup();
        VideoPlayer player = page.get().findViewById(R.id.videoPlayer);
        // setup() returns before the episodes arrive, so this polls until the player has media;
        // only after that can callers safely read getMediaObjs().get(0).
        PkTestServer.await(() -> !player.getMediaObjs().isEmpty());
        return page;
    }

    /**
     * Takes the first attached CwListFragment. get() throws if none is attached, and requireView()
     * throws if its view has not been created yet.
     */
    private static View about(ChuanWangVideoDetailActivity page) {
        return page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CwListFragment).findFirst().get().requireView();
    }

    @Test
    public void theSeriesPageShowsItsEpisodesAndPlaysTheFirst() throws Exception {
        ChuanWangVideoDetailActivity page = openSeries().get();
        VideoPlayer player = page.findViewById(R.id.videoPlayer);
        assertEquals("山河故人", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The first episode's address follows the pattern s4001e<episode>.mp4; the
        // episode-switching test builds addresses 2 and 3 the same way.
        assertEquals("http://127.0.0.1:18080/video/s4001e1.mp4", player.getMediaObjs().get(0).getMediaItem().get(0).address);

        View about = about(page);
        RecyclerView episodes = about.findViewById(R.id.recycler);
        RecyclerView beside = about.findViewById(R.id.recyclerView);
        // The list beside the episodes fills on its own schedule, so it is awaited before
        // counting. The episode adapter is counted straight after this wait.
        PkTestServer.await(() -> beside.getAdapter() != null && beside.getAdapter().getItemCount() > 0);
        // The stub data gives this series 3 episodes and 1 series beside it.
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals(1, beside.getAdapter().getItemCount());

        // the comment sheet
        about.findViewById(R.id.tv_pingLun).performClick();
        // Draining the main looper lets the sheet's fragment transaction commit; without it the
        // lookup below finds no PinLunDialogFragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Walks CwListFragment, then its child manager, then PinLunDialogFragment, then its child
        // manager, and reads the comment list from fragment index 0 there.
        RecyclerView comments = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CwListFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PinLunDialogFragment).findFirst().get().getChildFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.commentRecycler);
        PkTestServer.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0);
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void theIntroductionCountsTheSeriesPlays() throws Exception {
        ActivityController<ChuanWangVideoDetailActivity> series = openSeries();
        ChuanWangVideoDetailActivity page = series.get();
        View introduce = page.findViewById(R.id.tv_jianjie);
        // The introduction button gets its click listener only some time after setup, so the test
        // waits for it before tapping.
        PkTestServer.await(introduce::hasOnClickListeners);
        introduce.performClick();
        // the plays its list row showed
        String count = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCount)).getText().toString();
        // Keeps only the text before the first space. If tvCount has no space, indexOf returns -1
        // and substring throws.
        assertEquals("3次播放", count.substring(0, count.indexOf(' ')));
        // Drives the page through pause, stop and destroy before the test ends.
        series.pause().stop().destroy();
    }

    @Test
    public void episodesTwoThenThreePlayInTurn() throws Exception {
        ActivityController<ChuanWangVideoDetailActivity> series = openSeries();
        VideoPlayer player = series.get().findViewById(R.id.videoPlayer);
        RecyclerView episodes = about(series.get()).findViewById(R.id.recycler);
        for (int episode = 2; episode <= 3; episode++) {
            // For episode 2 this gives the base URL followed by video/s4001e2.mp4.
            String address = StubServer.BASE_URL + "video/s4001e" + episode + ".mp4";
            // Registers a 60-second length for this address with the shadow media player so it can
            // prepare and play the source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            // Rows are zero-based, so episode 2 is row 1 and episode 3 is row 2.
            ColumnPage.tapRow(episodes, episode - 1);
            // Waits for both conditions at once: the player is playing and its current media index
            // points at the tapped episode rather than the one before.
            PkTestServer.await(() -> player.isPlaying() && address.equals(player.getMediaObjs().get(player.currentMediaIndex).getMediaItem().get(0).address));
            assertEquals(address, player.getMediaObjs().get(player.currentMediaIndex).getMediaItem().get(0).address);
            assertTrue(player.isPlaying());
        }
        series.pause().stop().destroy();
    }

    @Test
    public void theCommentSheetComesBackWhenThePageIsRecreated() throws Exception {
        ActivityController<ChuanWangVideoDetailActivity> series = openSeries();
        about(series.get()).findViewById(R.id.tv_pingLun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // as on turning the device: the fragments are made again from their saved state
        series.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the new activity instance, whose CwListFragment should again hold a
        // PinLunDialogFragment among its children.
        assertTrue(series.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CwListFragment).anyMatch(f -> f.getChildFragmentManager().getFragments().stream()
                        .anyMatch(c -> c instanceof PinLunDialogFragment)));
        series.pause().stop().destroy();
    }
}
