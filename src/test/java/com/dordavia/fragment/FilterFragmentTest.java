/*
 * Robolectric test of the filter tool. The category rbFliterWuCha is checked when the tool opens.
 * Switching to rbFliterLengdiao lists five filters, and tapping position 2, captioned "Cool 2",
 * stores filter index 3 with value 14 in the edit. When the tool is opened again, it shows the
 * edit's category.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Test
    public void pickingAFilterOfACategoryPutsCategoryAndFilterInTheEdit() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("f1.png");
        FilterFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_filter);
        RadioGroup categories = fragment.getView().findViewById(R.id.rgFliter);
        assertEquals(R.id.rbFliterWuCha, categories.getCheckedRadioButtonId());

        categories.check(R.id.rbFliterLengdiao);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewFilter);
        list.measure(0, 0);
        // Laid out 4000 px wide so that position 2 has a bound holder that
        // findViewHolderForAdapterPosition can return.
        list.layout(0, 0, 4000, 300);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        assertEquals("Cool 2", ((TextView) second.itemView.findViewById(R.id.tvItemCaption)).getText().toString());
        second.itemView.performClick();

        // These are the values the edit holds, not list positions: the tap at position 2 gives
        // index 3 and value 14.
        assertEquals(3, AppEditor.getInstance().getFilterIndex());
        assertEquals(14, AppEditor.getInstance().getFilterValue());
        // opened again, the tool shows the edit's filter
        fragment = MediaFiles.openTool(editor, R.id.editor_tool_filter);
        assertEquals(R.id.rbFliterLengdiao, ((RadioGroup) fragment.getView().findViewById(R.id.rgFliter)).getCheckedRadioButtonId());
    }
}
