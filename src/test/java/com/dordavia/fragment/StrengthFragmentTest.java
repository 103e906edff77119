package com.dordavia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrengthFragmentTest {

    @Test
    public void aFilterIsAppliedOnceAndPlaybackResumes() throws Exception {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        host.loadPhotos("s1.png");
        StrengthFragment fragment = StrengthFragment.newInstance();
        host.show(fragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.strengthLayout).getVisibility());

        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 8000, 300);
        assertEquals(29, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertArrayEquals(new int[]{5, 5}, host.filterSelected);
        assertTrue(host.isPlaying());

        host.filterSelected = null;
        list.measure(0, 0);
        list.layout(0, 0, 8000, 300);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertNull(host.filterSelected);
    }
}
