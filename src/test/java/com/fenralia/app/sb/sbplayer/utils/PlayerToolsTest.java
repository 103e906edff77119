/*
 * Builds each player kind through PlayerTools and drives it only via the ISBPlayer calls. A URL is
 * registered with Robolectric's ShadowMediaPlayer, and the main looper is idled so the
 * asynchronous prepare and seek callbacks run. The tests show how the kinds differ: IJK starts on
 * prepare and reports Long times, System needs start() and reports int times with no track info,
 * and DangHong reports a licence error. tearDown resets ShadowMediaPlayer's static state so
 * registered media does not carry into later tests.
 */
package com.fenralia.app.sb.sbplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenralia.app.sb.sbplayer.SystemPlayer;
import com.fenralia.app.sb.sbplayer.ijkplayer.impl.SBIjkPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;
import com.fenralia.app.sb.sbplayer.sbdanghong.impl.DangHongPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** The sb players that PlayerTools makes, each behind the common ISBPlayer surface. */
@RunWith(RobolectricTestRunner.class)
public class PlayerToolsTest {

    /**
     * A loopback URL that is never fetched; ShadowMediaPlayer answers for it once register() has
     * run.
     */
    private static final String URL = "http://127.0.0.1/video/live.mp4";
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    private void register() {
        // MediaInfo(20_000, 50) gives a 20,000 ms duration and a 50 ms preparation delay, which is
        // why the tests idle the looper for 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(20_000, 50));
    }

    @Test
    public void ijkPlayerStartsOnPreparedAndSeeksInLongMilliseconds() throws Exception {
        register();
        ISBPlayer player = PlayerTools.createPlayer(context, PlayerTools.PlayerType.IJK, false);
        assertTrue(player instanceof SBIjkPlayer);

        player.setDataSource(URL);
        player.prepareAsync();
        // 100 ms of idling covers the 50 ms preparation delay, so onPrepared has fired by the next
        // line.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // "start-on-prepared" is set by PlayerTools, so no start() is needed.
        assertTrue(player.isPlaying());
        // The expected value is a Long because assertEquals compares boxed objects here; an
        // Integer 20_000 would not equal a Long 20_000.
        assertEquals(20_000L, player.getDurationX());
        assertEquals(URL, player.getDataSource());

        player.seekToX(5_000L);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The check is >= rather than == because playback goes on while the looper idles after the
        // seek.
        assertTrue(((Long) player.getCurrentPositionX()) >= 5_000L);

        player.pause();
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void systemPlayerNeedsStartAndReportsIntegerTimes() throws Exception {
        register();
        ISBPlayer player = PlayerTools.createPlayer(context, PlayerTools.PlayerType.System, false);
        assertTrue(player instanceof SystemPlayer);

        player.setDataSource(URL);
        player.prepareAsync();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Unlike the IJK case, prepare alone leaves the system player stopped.
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
        // Here the duration is compared as an int, so this player's value is boxed as an Integer.
        assertEquals(20_000, player.getDurationX());
        // The system player gives null track info, whereas DangHong gives an empty array below.
        assertEquals(null, player.getTrackInfoX());
        player.release();
    }

    @Test
    public void dangHongPlayerWithoutALicenceNeverPlays() throws Exception {
        // DangHong has its own factory method rather than going through createPlayer with a type.
        DangHongPlayer player = PlayerTools.createDangHongPlayer(context);
        // A one-element array lets the lambda write the error code back to the test.
        final int[] error = {0};
        // The cast picks the ArcMediaPlayer listener type for the lambda.
        player.setOnErrorListener((com.arcvideo.MediaPlayer.ArcMediaPlayer.OnErrorListener) (p, what, extra) -> {
            error[0] = what;
            return true;
        });
        player.setDataSource(URL);
        player.prepareAsync();
        // Idling with no duration runs every task already queued, including the error callback.
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertEquals(com.arcvideo.MediaPlayer.ArcMediaPlayer.MEDIA_ERROR_LICENSE, error[0]);
        assertEquals(URL, player.getDataSource());
        assertEquals(0, player.getTrackInfoX().length);
    }
}
