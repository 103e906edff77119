/*
 * Places LiveShowPlayer in a plain Activity with a fixed size and plays a URL registered with
 * ShadowMediaPlayer, using the Ijk player factory. After the main looper has idled past the
 * preparation delay, the player must be playing. The cover ImageView must come before the
 * TextureView in the player's first child, which puts it under the video. Pause and resume then
 * change the play state at once, and release ends the player.
 */
package com.fenralia.app.newsmodule.activity.microlive.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/** The live-show room's player: the cover lies under the video, which plays, pauses and resumes. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowPlayerTest {

    /**
     * Must equal the data source registered in the test, or no media info matches the URL.
     */
    private static final String URL = "http://127.0.0.1/live/show.m3u8";

    @After
    public void tearDown() {
        // Clears registered media info so it does not carry over into other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void coverStaysUnderTheVideoWhilePlaying() {
        // MediaInfo takes the duration (120 s) and the preparation delay (50 ms), both in
        // milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(120_000, 50));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        LiveShowPlayer player = new LiveShowPlayer(activity, null);
        page.addView(player, new FrameLayout.LayoutParams(720, 1280));
        player.setPlayerFactory(IjkPlayerFactory.create());
        player.setUrl(URL);

        player.start();
        // 200 ms is well past the 50 ms preparation delay, so preparation completes and playback
        // starts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.isPlaying());

        // A later child is drawn over an earlier one, so the ImageView at index 0 lies under the
        // TextureView at index 1.
        ViewGroup container = (ViewGroup) player.getChildAt(0);
        assertTrue(container.getChildAt(0) instanceof ImageView);
        assertTrue(container.getChildAt(1) instanceof TextureView);

        player.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        // resume returns to the playing state without idling the looper.
        player.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        player.release();
    }
}
