/*
 * Runs VideoPlayer on Robolectric's shadow media player instead of real decoding. Each test
 * registers media info for its URLs, adds the player to a plain activity, records listener
 * callbacks as short strings, and advances the main looper's clock with idle so preparation,
 * playback and completion happen. The tests cover play, pause, seek and completion; switching
 * URLs; full screen and back; waiting for the play button when auto-play is off; stop versus
 * completion; an unknown URL; one player pausing another; and video ids long enough to go to the
 * cloud instead of their lines.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's SuperPlayer-based video player: play, pause, seek, full screen and completion. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String URL = "http://127.0.0.1/video/clip.mp4";

    private Activity activity;
    private FrameLayout page;
    private VideoPlayer player;
    /**
     * Listener callbacks as text such as "prepared 0", where the number is the media index the
     * player reports.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers 60 000 ms of media with a 100 ms preparation delay, so each idle(200) below is
        // long enough for the player to become prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new FrameLayout(activity);
        activity.setContentView(page);
        player = new VideoPlayer(activity);
        page.addView(player, new FrameLayout.LayoutParams(640, 360));
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int index) {
                events.add("prepared " + index);
            }

            @Override
            public void onpause(int index) {
                events.add("pause " + index);
            }

            @Override
            public void oncomplete(int index) {
                events.add("complete " + index);
            }

            @Override
            public void onstop(int index) {
                events.add("stop " + index);
            }

            @Override
            public void ontoggleFullScreen(int index, boolean isFull) {
                events.add("full " + isFull);
            }
        });
    }

    @After
    public void tearDown() {
        // Releases the player and clears the shadow's registered media, so tests share neither.
        player.release();
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Moves the main looper's clock forward by the given time and runs everything due in that
     * span; this is how playback time passes in these tests.
     */
    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        player.playVideoWithUrl(URL);
        idle(200);

        assertTrue(player.isPlaying());
        // getDuration is in seconds here, so 60 000 ms of media reads as 60.
        assertEquals(60, player.getDuration());
        assertEquals(View.GONE, player.getCoverView().getVisibility());
        assertTrue(events.contains("prepared 0"));

        player.pause();
        assertFalse(player.isPlaying());
        assertTrue(events.contains("pause 0"));

        player.start();
        // Jumps to 30 s; after one more second of looper time the position must be at least 30.
        player.seek(30);
        idle(1_000);
        assertTrue(player.isPlaying());
        assertTrue(player.getcurrentPlayPosition() >= 30);

        // Another 31 s carries playback past the 60 s end, so the player reports completion.
        idle(31_000);
        assertFalse(player.isPlaying());
        assertTrue(player.isComplete());
        assertTrue(events.contains("complete 0"));
    }

    @Test
    public void aSecondUrlPlaysTheNewVideo() {
        String other = "http://127.0.0.1/video/other.mp4";
        // This clip is 90 000 ms long, so a duration of 90 shows the second URL really replaced
        // the first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(90_000, 100));
        player.playVideoWithUrl(URL);
        idle(200);
        assertEquals(60, player.getDuration());

        player.playVideoWithUrl(other);
        idle(200);
        assertTrue(player.isPlaying());
        assertEquals(90, player.getDuration());
    }

    @Test
    public void fullScreenCoversTheActivityInLandscapeAndWindowPutsItBack() {
        player.playVideoWithUrl(URL);
        idle(200);

        // Full screen moves the player view into android.R.id.content and requests landscape.
        // Leaving it must put the view back into the page with its 640-wide layout params and
        // request portrait.
        player.setFullScreen(true);
        assertTrue(player.isFull());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.getmFullScreenPlayer().getVisibility());
        assertEquals(View.GONE, player.getmWindowPlayer().getVisibility());

        player.setFullScreen(false);
        assertFalse(player.isFull());
        assertSame(page, player.getParent());
        assertEquals(640, player.getLayoutParams().width);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(events.contains("full true"));
        assertTrue(events.contains("full false"));
    }

    @Test
    public void withoutAutoPlayTheVideoWaitsForThePlayButton() {
        // With auto-play off, the video prepares but does not start until the cover's play icon is
        // tapped, which also turns auto-play on.
        player.setAutoPlay(false);
        player.playVideoWithUrl(URL);
        idle(200);
        assertFalse(player.isPlaying());

        player.getCoverView().findViewById(R.id.dynamic_play_icon).performClick();
        idle(200);
        assertTrue(player.isPlaying());
        assertTrue(player.isAutoPlay());
    }

    @Test
    public void stopIsToldAsAStopNotACompletion() {
        player.playVideoWithUrl(URL);
        idle(200);

        // A stop must fire only the stop callback, not completion, and must leave isComplete
        // false.
        player.stop();
        assertFalse(player.isPlaying());
        assertTrue(events.contains("stop 0"));
        assertFalse(events.contains("complete 0"));
        assertFalse(player.isComplete());
    }

    @Test
    public void anAddressThePlayerCannotOpenIsToldAsAnError() {
        final int[] errors = {0};
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onError(int index, int what, int extra) {
                errors[0]++;
            }
        });
        // This URL was never registered with the shadow media player, so opening it fails and
        // onError must fire exactly once.
        player.playVideoWithUrl("http://127.0.0.1/video/missing.mp4");
        idle(200);
        assertFalse(player.isPlaying());
        assertEquals(1, errors[0]);
    }

    @Test
    public void aPlayerThatGetsReadyPausesTheOthers() {
        String other = "http://127.0.0.1/video/other.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        player.playVideoWithUrl(URL);
        idle(200);
        assertTrue(player.isPlaying());

        VideoPlayer second = new VideoPlayer(activity);
        page.addView(second, new FrameLayout.LayoutParams(640, 360));
        // When the second player becomes ready and plays, the first one is paused and its listener
        // hears "pause 0".
        second.playVideoWithUrl(other);
        idle(200);

        assertTrue(second.isPlaying());
        assertFalse(player.isPlaying());
        assertTrue(events.contains("pause 0"));
        // tearDown releases only the field's player, so this second one is released here.
        second.release();
    }

    @Test
    public void aVideoIdOfElevenToThirtyOneCharactersIsAskedOfTheCloudInsteadOfTheLines() {
        final int[] errors = {0};
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onError(int index, int what, int extra) {
                errors[0]++;
            }
        });
        VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
        line.setAddress(URL);
        line.setQuality("SD");

        VideoPlayObj shortId = new VideoPlayObj();
        // A 10-character id is below the 11 to 31 range, so the player plays the line's address.
        shortId.setVID("0123456789");
        shortId.getMediaItem().add(line);
        player.addMediaObjs(shortId);
        player.playVideobj(0);
        idle(200);
        assertTrue(player.isPlaying());

        VideoPlayObj cloudId = new VideoPlayObj();
        // At 20 characters the id falls in the range, so the player asks the cloud instead of
        // using the line. It does not play, one error is reported, and the current index has still
        // moved to 1.
        cloudId.setVID("01234567890123456789");
        cloudId.getMediaItem().add(line);
        player.addMediaObjs(cloudId);
        player.playVideobj(1);
        idle(200);
        // No VOD cloud account is set up here, so the file id can't be played.
        assertFalse(player.isPlaying());
        assertEquals(1, errors[0]);
        assertEquals(1, player.currentMediaIndex);
    }
}
