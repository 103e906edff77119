/*
 * Exercises MultiVideoPlayer on Robolectric's ShadowMediaPlayer, with a 10-second clip registered
 * for the URL. The surface texture callback starts inline playback. The test pauses and resumes,
 * switches to full screen and lets the clip run to completion, checking the shared
 * MultiVideoMannager and MultiUtils state along the way. A second test pauses a player that never
 * got a surface. tearDown restores the default time zone and stops the shared manager, since both
 * outlive a single test.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.dlna.service.DLNAPlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The inline list player that shares one ijk player through MultiVideoMannager. */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoPlayerTest {

    /**
     * Only a URL registered with ShadowMediaPlayer can be prepared; the first test registers this
     * one.
     */
    private static final String URL = "http://127.0.0.1/video/news.mp4";
    /**
     * Default time zone captured before any test changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // The manager is a process-wide singleton, so it is stopped to keep one test's playback
        // from reaching the next.
        MultiVideoMannager.getInstace().stopPlay();
        // Clears the media info registered for the URL.
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void playsPausesGoesFullScreenAndCompletes() {
        // A time zone with a half-hour offset, as in India.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // MediaInfo with a 10000 ms duration and a 50 ms preparation delay, so playback can start
        // shortly after the texture arrives.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 50));
        // As on a device, binding to the casting service hands over that service's binder.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLNAPlayService.class),
                Robolectric.buildService(DLNAPlayService.class).create().get().onBind(null));
        // A plain activity whose content view becomes the player's parent in full screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        final MultiVideoPlayer player = new MultiVideoPlayer(activity);
        page.addView(player, new FrameLayout.LayoutParams(640, 360));
        // A one-element array, so the anonymous listener can increment it.
        final int[] completions = {0};
        player.setOnPlayStausListner(new MultiVideoPlayer.OnPlayStausListner() {
            @Override
            public void onCompletion(MultiVideoPlayer p) {
                completions[0]++;
            }

            @Override
            public void ononError(MultiVideoPlayer p) {
            }
        });
        player.setOnViewChangeListner(new MultiVideoPlayer.OnViewChangeListner() {
            @Override
            public void onRemove() {
                // Detaches the player from the page when the player asks for it.
                page.removeView(player);
            }

            @Override
            public void onChange() {
            }
        });
        player.setUrl(URL);

        // The texture becoming available starts the inline playback.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // 100 ms covers the 50 ms preparation delay.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
        assertTrue(player.isPlay);
        // Another second lets the labels update. The total of 10000 ms must show as 00:10 whatever
        // the zone offset.
        ShadowLooper.idleMainLooper(1_000, TimeUnit.MILLISECONDS);
        assertEquals("00:10", ((TextView) player.findViewById(R.id.player_totoal_timelabel)).getText().toString());

        player.setPauseOrPlay();
        assertFalse(player.isPlaying());
        assertTrue(player.isPause);
        // A pause by the user is also recorded on the shared manager.
        assertTrue(MultiVideoMannager.getInstace().isHandPause);

        player.setPauseOrPlay();
        assertTrue(player.isPlaying());

        // Full screen moves the player into the activity's content view and requests landscape.
        player.findViewById(R.id.VideofullScreen).performClick();
        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(MultiUtils.isFull);

        // Eleven more seconds passes the clip's end, so exactly one completion is reported.
        ShadowLooper.idleMainLooper(11_000, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertEquals(1, completions[0]);
    }

    @Test
    public void thePageCanPauseThePlayerBeforeItsPictureIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiVideoPlayer player = new MultiVideoPlayer(activity);
        player.setUrl(URL);

        // Pausing before any surface or prepared player exists must leave the player not playing.
        player.toPause(false);
        assertFalse(player.isPlaying());
    }
}
