/*
 * Robolectric test of adding library music from the playhead. An empty song.m4a is given a 10000
 * ms duration through the shadow metadata retriever and listed in FakeMediaStore. Playback runs to
 * 2900 ms, and the add button then starts MoreMusicActivity for a result. That activity is built
 * from the captured intent, and its picked-song result is handed back to the host. After 6500 ms
 * more, playback has stopped and the sound spans 2900 to 6000 ms. Confirming closes the tool, and
 * the music ends at 6 s on the virtual video's timeline.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ListView;

import com.dordavia.AppEditor;
import com.dordavia.FakeMediaStore;
import com.dordavia.MediaFiles;
import com.dordavia.MoreMusicActivity;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.dordavia.model.SoundInfo;
import com.fenralia.app.appfactory.StubLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicManyFragmentTest {

    @Test
    public void aMusicFromTheLibraryPlaysFromThePlayheadAndIsAddedToTheEdit() throws Exception {
        VideoEditActivity host = MediaFiles.openEditor("m1.png", "m2.png");
        File song = new File(host.getCacheDir(), "song.m4a");
        // An empty file is enough because its length comes from the shadow retriever, not from its
        // contents.
        new FileOutputStream(song).close();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // FakeMediaStore.MUSIC is static; clearing it first leaves this song as the only entry the
        // library can list.
        FakeMediaStore.MUSIC.clear();
        FakeMediaStore.addMusic("Song", song.getAbsolutePath());
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        MusicManyFragment fragment = MediaFiles.openTool(host, R.id.editor_tool_music);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        fragment.getView().findViewById(R.id.ivPlayerState).performClick();
        // 2900 ms of virtual playback puts the playhead where the new sound will start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        fragment.getView().findViewById(R.id.btn_add_item).performClick();
        // Captures the intent the add button launched, so it can both build the library screen and
        // route the result back.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MoreMusicActivity.class.getName(), opened.intent.getComponent().getClassName());
        MoreMusicActivity library = Robolectric.buildActivity(MoreMusicActivity.class, opened.intent).setup().get();
        ListView songs = library.findViewById(R.id.editor_lv_local_music);
        // The library list loads asynchronously. waitFor idles the main looper until the list has
        // one song, or fails after 10 s.
        StubLog.waitFor(() -> songs.getAdapter().getCount() == 1);
        // A click on row 0 with no view picks the song; the library then sets RESULT_OK and a
        // result intent.
        songs.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        Intent picked = shadowOf(library).getResultIntent();

        // Delivers the library's result to the host as the answer to the same intent, which adds
        // one item to the tool's list.
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) fragment.getView()
                .findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Playback runs on past the end of the edit; by then it has stopped, and the sound's end
        // is near 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));

        assertFalse(host.isPlaying());
        ArrayList<SoundInfo> sounds = AppEditor.getInstance().getSoundInfos();
        assertEquals(1, sounds.size());
        assertEquals(2900, sounds.get(0).getStart(), 100);
        assertEquals(6000, sounds.get(0).getEnd(), 100);
        assertEquals(song.getAbsolutePath(), sounds.get(0).getMusic().getMusicPath());
        fragment.getView().findViewById(R.id.btnRight).performClick();
        assertNull(MediaFiles.shownTool(host));
        assertEquals(6f, host.getVirtualVideo().getMusics().get(0).getTimelineEnd(), 0.1f);
    }
}
