/*
 * Robolectric test of the quick style tool with two photos. Opening it applies the first style,
 * "Classic". Tapping position 3 leaves the style unchanged, while tapping position 2 applies
 * "Lively".
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickFragmentTest {

    @Test
    public void theFirstStyleIsAppliedAndStylesNeedingMoreMediaStayOff() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("q1.png", "q2.png");
        QuickFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_quick);
        assertEquals("Classic", AppEditor.getInstance().getQuickStyle().getName());

        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        // With only two media items, the style at position 3 stays off, and tapping it keeps
        // "Classic".
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Classic", AppEditor.getInstance().getQuickStyle().getName());
        // Laid out again before each lookup so the holder reflects the list after the previous
        // tap.
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Lively", AppEditor.getInstance().getQuickStyle().getName());
    }
}
