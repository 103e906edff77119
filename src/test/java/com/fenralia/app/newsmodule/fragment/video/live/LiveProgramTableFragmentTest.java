/*
 * Hosts the programme-guide fragment in a bare AppCompat activity, hands it a channel carrying
 * only a video id, and checks the day tabs and the programme selection once the server has
 * answered. The test waits for the pager's adapter to have pages, idles the main looper, then
 * reaches into the day fragments through the FragmentStatePagerAdapter to read and click their
 * programme lists.
 */
package com.fenralia.app.newsmodule.fragment.video.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** A live channel's programme guide: the week's day tabs from the server, today in the middle. */
@RunWith(RobolectricTestRunner.class)
public class LiveProgramTableFragmentTest {

    /**
     * The theme is set before super.onCreate so the activity is created with an AppCompat theme,
     * which the fragment's AppCompat views are inflated under.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void showsTheWeeksDaysWithTodaysProgrammesAndATapChoosesOne() throws Exception {
        // the configuration the app loads at start (its colours)
        ArticleTestServer.configure();
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Host host = screen.get();
        LiveProgramTableFragment table = new LiveProgramTableFragment();
        ArticleItem channel = new ArticleItem();
        channel.setVid("tv1");
        Bundle args = new Bundle();
        args.putParcelable("data", channel);
        table.setArguments(args);
        // commitNow attaches the fragment synchronously, so mRootView can be read on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, table).commitNow();

        ViewPager pager = table.mRootView.findViewById(R.id.table_content_pager);
        XTabLayout tabs = table.mRootView.findViewById(R.id.table_catalog_container);
        ArticleTestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Idling the main looper after the adapter appears lets queued main-thread work finish
        // before the tabs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, tabs.getTabCount());
        // Seven tabs with the today label at index 3 put three days on each side of today.
        assertEquals(host.getString(R.string.today), ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());

        FragmentStatePagerAdapter days = (FragmentStatePagerAdapter) pager.getAdapter();
        // The fragment returned for position 3 must already have its view, as the next line reads
        // its mRootView.
        LiveProgramItemFragment today = (LiveProgramItemFragment) days.getItem(3);
        ListView programmes = today.mRootView.findViewById(R.id.programList);
        assertEquals(4, programmes.getAdapter().getCount());
        // Position 2 selects the third of the four programmes; day 0's adapter still reporting -1
        // shows that a choice on one day marks nothing on another.
        programmes.performItemClick(null, 2, 2);
        assertEquals(2, ((LiveProgramAdaptor) today.liveProgramAdaptor).selectedIndex);
        assertEquals(-1, ((LiveProgramAdaptor) ((LiveProgramItemFragment) days.getItem(0)).liveProgramAdaptor).selectedIndex);
        // leaving the page takes its day pages' views down
        screen.pause().stop().destroy();
    }
}
