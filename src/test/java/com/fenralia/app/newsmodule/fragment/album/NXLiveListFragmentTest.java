package com.fenralia.app.newsmodule.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The TV column: its channels from the server in the grid, the first one named over the player. */
@RunWith(RobolectricTestRunner.class)
public class NXLiveListFragmentTest {

    @Test
    public void theChannelGridShowsTheColumnsChannels() {
        StubServer.startOnce();
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        CatalogItem column = new CatalogItem();
        column.setId("23");
        NXLiveListFragment fragment = new NXLiveListFragment();
        Bundle args = new Bundle();
        args.putString("id", "23");
        args.putParcelable("catalog", column);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView grid = fragment.requireView().findViewById(R.id.recycler_tab);
        long end = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("综合频道", ((TextView) fragment.requireView().findViewById(R.id.text_current)).getText().toString());
    }
}
