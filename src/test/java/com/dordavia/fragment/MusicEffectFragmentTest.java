/*
 * Robolectric tests of the voice effect tool, whose list holds 14 effects. Tapping position 3
 * previews MUSIC_FILTER_GIRL, and confirming closes the tool and sets that filter on the virtual
 * video. Position 0 is the custom effect: it opens the pitch panel, and confirming there stores
 * MUSIC_FILTER_CUSTOM with the chosen pitch and hides the panel.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.vecore.models.MusicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MusicEffectFragmentTest {

    /**
     * Measures and lays the list out 4000 px wide on each call, so holders exist for the positions
     * the tests tap.
     */
    private static RecyclerView list(MusicEffectFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewFilter);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        return list;
    }

    @Test
    public void pickingAVoiceEffectStoresItAndPlaysIt() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("e1.png");
        MusicEffectFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_effect);
        RecyclerView list = list(fragment);
        assertEquals(14, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Choosing an effect starts playback so it can be heard.
        assertTrue(editor.isPlaying());
        fragment.getView().findViewById(R.id.ivSure).performClick();

        assertNull(MediaFiles.shownTool(editor));
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, editor.getVirtualVideo().getMusicFilter());
    }

    @Test
    public void theCustomEffectOpensThePitchPanelAndConfirmsThePitch() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("e2.png");
        MusicEffectFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_effect);
        list(fragment).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.pitchParent).getVisibility());

        android.widget.SeekBar pitch = fragment.getView().findViewById(R.id.sbarPitch);
        // setProgress alone does not call the tracking callbacks, so onStopTrackingTouch is called
        // by hand, the point where the tool reads the pitch.
        pitch.setProgress(70);
        Shadows.shadowOf(pitch).getOnSeekBarChangeListener().onStopTrackingTouch(pitch);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.ivSure).performClick();

        assertEquals(MusicFilterType.MUSIC_FILTER_CUSTOM, editor.getVirtualVideo().getMusicFilter());
        // Progress 70 is stored as a pitch of 0.7.
        assertEquals(0.7f, editor.getVirtualVideo().getMusicFilterPitch(), 1e-4);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.pitchParent).getVisibility());
    }
}
