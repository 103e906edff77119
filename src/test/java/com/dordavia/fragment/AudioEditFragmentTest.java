/*
 * Robolectric tests of the dubbing tool. Holding the record button plays the edit and records, and
 * releasing it keeps a dub that covers the stretch played. A recording left without a reported
 * duration is discarded and its file deleted. Each test opens the editor on photos, grants the
 * microphone, opens the tool, and then drives the main looper by set amounts of virtual time. The
 * recording file is found on disk by name and age. Before release, its length is registered with
 * the shadow metadata retriever, so the fragment reads 1500 ms for it.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.dordavia.utils.PathUtils;
import com.vecore.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioEditFragmentTest {

    /**
     * Lists the parent folder of a path built by PathUtils.createFilePath and keeps the file whose
     * name starts with "recording" and whose modified time is latest. Because the comparison is
     * >=, a file listed later wins a tie. The result is null when no such file exists.
     */
    private static File newestRecording() {
        File newest = null;
        for (File f : new File(PathUtils.createFilePath("x", "y")).getParentFile().listFiles()) {
            if (f.getName().startsWith("recording") && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        return newest;
    }

    /** The editing screen on these photos, microphone allowed, with its dubbing tool open. */
    private static AudioEditFragment openDubbing(String... photos) throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor(photos);
        // Grants RECORD_AUDIO on the shadow application before the tool opens, so the fragment
        // sees the permission as already held.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioEditFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_dubbing);
        // Lets 200 ms of virtual time pass so that work posted while the tool opened has run
        // before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return fragment;
    }

    @Test
    public void holdingRecordDubsThePlayedStretchAndAuditionPutsItInTheEdit() throws Exception {
        AudioEditFragment fragment = openDubbing("d1.png", "d2.png");
        VideoEditActivity host = (VideoEditActivity) fragment.getActivity();

        View record = fragment.getView().findViewById(R.id.iv_audio_record);
        // A single ACTION_DOWN is the start of the hold: playback begins, as the next assert
        // checks, and the recording file is created.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(host.isPlaying());
        // Looked up straight after the press, because this is the file the fragment is writing to.
        File recording = newestRecording();
        // The file's real contents are never read for its length. The shadow retriever answers
        // 1500 ms for this path, and that is the duration the fragment gets.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recording.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        // 1500 ms of virtual playback moves the playhead from 0 to about 1.5 s, which becomes the
        // dub's timeline end checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        assertFalse(host.isPlaying());
        List<Music> dubs = fragment.getMusicList();
        assertEquals(1, dubs.size());
        assertEquals(recording.getAbsolutePath(), dubs.get(0).getMusicPath());
        assertEquals(0f, dubs.get(0).getTimelineStart(), 0.01f);
        assertEquals(1.5f, dubs.get(0).getTimelineEnd(), 0.1f);
        // A new dub carries a mix factor of 50.
        assertEquals(50, dubs.get(0).getMixFactor());

        // Tapping btn_del_item here moves the dub into the edit's audio list, which then has one
        // entry, and playback restarts.
        fragment.getView().findViewById(R.id.btn_del_item).performClick();
        assertEquals(1, AppEditor.getInstance().getAudioInfos().size());
        assertTrue(host.isPlaying());
        // The clip under the playhead shows its mix on the screen's bar; a drag to the top sets it to 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, host.findViewById(R.id.editor_factor_bar).getVisibility());
        // Down, move and up, each at (0, 0), make one complete drag on the mix bar.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            host.findViewById(R.id.vsbAudioFactor).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // Confirming closes the tool and hands the dub, with its new mix of 100, to the virtual
        // video.
        fragment.getView().findViewById(R.id.ivSure).performClick();
        assertNull(MediaFiles.shownTool(host));
        assertEquals(recording.getAbsolutePath(), host.getVirtualVideo().getMusics().get(0).getMusicPath());
        assertEquals(100, host.getVirtualVideo().getMusics().get(0).getMixFactor());
    }

    @Test
    public void aRecordingWithNothingInItIsDropped() throws Exception {
        AudioEditFragment fragment = openDubbing("d3.png");

        View record = fragment.getView().findViewById(R.id.iv_audio_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File recording = newestRecording();
        // No duration is registered for this recording, and only 500 ms pass before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        assertEquals(0, fragment.getMusicList().size());
        // The dropped recording's file is deleted as well as left out of the list.
        assertFalse(recording.exists());
    }
}
