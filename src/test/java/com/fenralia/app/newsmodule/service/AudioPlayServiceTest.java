/*
 * Drives the on-demand and live audio services directly through onStartCommand with numeric action
 * codes, using Robolectric's shadow media player for one registered sixty-second URL. The first
 * test records the time and completion broadcasts sent on the app context; the second flips live
 * audio with local broadcasts. Preparation, progress and completion happen only while the main
 * looper is idled for a set time, so each state check follows an idle.
 */
package com.fenralia.app.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The audio services as the album page and the radio guide drive them. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {

    private static final String URL = "http://127.0.0.1/audio/episode.mp3";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers a 60000 ms duration and a 100 ms preparation delay, so the player reports
        // prepared only after the looper has run past that delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 100));
    }

    @After
    public void tearDown() {
        // The shadow's static media info and state would otherwise carry into the next test.
        ShadowMediaPlayer.resetStaticState();
    }

    private static Intent action(int code) {
        return new Intent().putExtra("Action", code);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void albumAudioPlaysPausesSeeksReportsTimeAndCompletes() {
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter(AudioVodPlayService.UPDATE_TIME);
        filter.addAction(AudioVodPlayService.COMPLETE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
        AudioVodPlayService service = Robolectric.buildService(AudioVodPlayService.class).create().get();
        // onBind is called with null, and the cast expects the AudioPlayBinder defined in the
        // shared base service.
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(null);

        service.onStartCommand(action(0xff04), 0, 1);
        service.onStartCommand(action(0x07).putExtra("url", URL).putExtra("cdnEncrypt", ""), 0, 2);
        // 1.5 s is well past the 100 ms preparation delay, so playback has started and at least
        // one time update has been received.
        idle(1_500);
        assertTrue(binder.isPlay());
        Intent update = got.get(0);
        assertEquals(AudioVodPlayService.UPDATE_TIME, update.getAction());
        // total carries the 60000 ms duration registered in setUp.
        assertEquals(60_000, update.getLongExtra("total", 0));

        service.onStartCommand(action(0x02), 0, 3);
        assertFalse(binder.isPlay());
        service.onStartCommand(action(0x03), 0, 4);
        assertTrue(binder.isPlay());

        // Moving to 58000 ms leaves 2000 ms, so the 3 s idle below runs the player to its end and
        // the last broadcast received is COMPLETE.
        service.onStartCommand(action(0x09).putExtra("time", 58_000L), 0, 5);
        idle(3_000);
        assertFalse(binder.isPlay());
        assertEquals(AudioVodPlayService.COMPLETE, got.get(got.size() - 1).getAction());
    }

    @Test
    public void radioGuideTogglesTheLiveAudioAndPagesStopIt() {
        AudioLivePlayService service = Robolectric.buildService(AudioLivePlayService.class).create().get();
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(null);
        service.onStartCommand(action(0x07).putExtra("url", URL), 0, 1);
        // 200 ms covers the 100 ms preparation delay.
        idle(200);
        assertTrue(binder.isPlay());

        // TOGGLE goes through LocalBroadcastManager rather than the app context, and each send
        // flips isPlay once the looper has run.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AudioLivePlayService.TOGGLE));
        idle(10);
        assertFalse(binder.isPlay());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AudioLivePlayService.TOGGLE));
        idle(10);
        assertTrue(binder.isPlay());

        // After this action code the binder reports not playing, the state a page leaves the live
        // audio in when it stops it.
        service.onStartCommand(action(0x04), 0, 2);
        assertFalse(binder.isPlay());
    }
}
