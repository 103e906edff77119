/*
 * Robolectric test of the strength tool, whose list holds 29 filters. Tapping position 5 writes
 * filter value 5 and resumes playback. Tapping the same position again writes nothing, which shows
 * as the value staying 0 after the edit's filter was reset directly. The strength bar's value is
 * kept and shown again when the tool reopens.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StrengthFragmentTest {

    @Test
    public void aFilterIsAppliedOnceAndPlaybackResumes() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("s1.png");
        StrengthFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_strength);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.strengthLayout).getVisibility());

        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 8000, 300);
        assertEquals(29, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(5, AppEditor.getInstance().getFilterValue());
        assertTrue(editor.isPlaying());

        // Resets the edit directly, bypassing the tool, so the tool still has position 5 selected.
        AppEditor.getInstance().setFilter(0, 0);
        list.measure(0, 0);
        list.layout(0, 0, 8000, 300);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // The repeated tap on the selected item leaves the reset value in place.
        assertEquals(0, AppEditor.getInstance().getFilterValue());

        SeekBar strength = fragment.getView().findViewById(R.id.sbStrength);
        // Called with fromUser true, as a user drag would be; the bar's own progress is not set
        // here.
        Shadows.shadowOf(strength).getOnSeekBarChangeListener().onProgressChanged(strength, 40, true);
        fragment = MediaFiles.openTool(editor, R.id.editor_tool_strength);
        // The reopened tool shows 40 even though the earlier bar never had its progress set, so
        // the value was stored when it changed.
        assertEquals(40, ((SeekBar) fragment.getView().findViewById(R.id.sbStrength)).getProgress());
    }
}
