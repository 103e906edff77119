/*
 * Opens the TV column (type 6, id 23) through ColumnPage, waits until the channel grid's adapter
 * has rows, and checks the two channels and the first channel's name in text_current.
 */
package com.fenralia.app.newsmodule.fragment.album;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV column (type 6): its channels from the server in the grid, the first one named over the player. */
@RunWith(RobolectricTestRunner.class)
public class NXLiveListFragmentTest {

    @Test
    public void theChannelGridShowsTheColumnsChannels() throws Exception {
        NXLiveListFragment fragment = ColumnPage.open("6", 0, "23", "电视");
        RecyclerView grid = fragment.requireView().findViewById(R.id.recycler_tab);
        // The grid fills only after the page's posted load runs, which await drives by advancing
        // the main looper.
        ColumnPage.await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("综合频道", ((TextView) fragment.requireView().findViewById(R.id.text_current)).getText().toString());
    }
}
