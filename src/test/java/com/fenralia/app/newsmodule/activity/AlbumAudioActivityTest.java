/*
 * Builds an album catalog of style 10011 and lets ItemTaps turn it into the intent a list tap
 * would send. It starts that activity and waits for two tracks. After the 500 ms delay it waits
 * for the play button, checks the first track's length, and clicks play. Among the started
 * services it looks for the one whose Action extra is 0x07, which must target the vod audio
 * service with the first track's URL.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** An audio album (a catalog of style 10011) opened from a list: its tracks, the first one's audio played on tap. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAudioActivityTest {

    @Test
    public void albumListsItsTracksAndPlaysTheFirst() throws Exception {
        PkTestServer.pointAtStubServer();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CatalogItem album = new CatalogItem();
        album.setId("31");
        album.setCatname("有声专辑");
        album.setCatalogStyle(10011);
        // The second CatalogItem is an empty parent catalog; the returned intent is checked for
        // its target and then used to build the page.
        Intent opened = ItemTaps.open(from, 10011, album, new CatalogItem());
        assertEquals(AlbumAudioActivity.class.getName(), opened.getComponent().getClassName());

        AlbumAudioActivity page = Robolectric.buildActivity(AlbumAudioActivity.class, opened).setup().get();
        ListView tracks = page.findViewById(R.id.albumList);
        PkTestServer.await(() -> tracks.getCount() == 2);
        assertEquals(2, tracks.getCount());
        // The first track is chosen; its details (audio lines, length) are asked for 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A clickable play button is the sign that the chosen track's details have arrived, so the
        // length is read only after it.
        PkTestServer.await(() -> page.findViewById(R.id.albumAudioPlayBtn).isClickable());
        assertEquals("03:00", ((TextView) page.findViewById(R.id.totoalLength)).getText().toString());

        page.findViewById(R.id.albumAudioPlayBtn).performClick();
        Intent play = null;
        // Every queued started service is drained and the last one with Action 0x07 is kept; if
        // none matches, play stays null and the asserts below fail.
        for (Intent i = shadowOf(page).getNextStartedService(); i != null; i = shadowOf(page).getNextStartedService()) {
            if (i.getIntExtra("Action", 0) == 0x07) play = i;
        }
        assertEquals(AudioVodPlayService.class.getName(), play.getComponent().getClassName());
        assertEquals(StubServer.BASE_URL + "audio/4101.mp3", play.getStringExtra("url"));
    }
}
