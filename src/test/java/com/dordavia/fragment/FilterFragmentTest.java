package com.dordavia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Test
    public void pickingAFilterOfACategoryReportsCategoryAndFilter() {
        EditorTestHost host = EditorTestHost.withImages();
        FilterFragment fragment = FilterFragment.newInstance();
        host.show(fragment);
        RadioGroup categories = fragment.getView().findViewById(R.id.rgFliter);
        assertEquals(R.id.rbFliterWuCha, categories.getCheckedRadioButtonId());

        categories.check(R.id.rbFliterLengdiao);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewFilter);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        assertEquals("Cool 2", ((TextView) second.itemView.findViewById(R.id.tvItemCaption)).getText().toString());
        second.itemView.performClick();

        assertArrayEquals(new int[]{3, 14}, host.filterSelected);
        assertEquals(14, fragment.getFilterValue());
    }
}
