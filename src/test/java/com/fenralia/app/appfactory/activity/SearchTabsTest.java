/*
 * Shows the search "应用" tab fragment inside a bare FragmentActivity and checks its list against
 * the stub server. One keyword should give a single hit, and another should give none and show the
 * empty text.
 */
package com.fenralia.app.appfactory.activity;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.search.SearchAppFragment;

import com.fenralia.app.appfactory.StubLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search results' "应用" tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @Before
    public void setUp() {
        StubLog.freshServer();
    }

    private static Fragment show(Fragment fragment) {
        // The host is a plain FragmentActivity, and the fragment goes into android.R.id.content.
        // commitNow attaches it at once, so getView() is already non-null when show returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theAppsTabListsTheAppsWhoseNameHoldsTheKeyword() throws Exception {
        Fragment tab = show(SearchAppFragment.getInstance("公交"));
        ListView list = tab.getView().findViewById(R.id.recyclerView);
        // The results arrive after the fragment is shown, so the count is checked only once the
        // adapter holds something; it must then be exactly one.
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("公交查询", list.getAdapter().getItem(0));
        // When there are hits, the empty-text view stays gone.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.text_content).getVisibility());
    }

    @Test
    public void anAppsSearchWithoutHitsSaysSo() throws Exception {
        Fragment tab = show(SearchAppFragment.getInstance("天气"));
        TextView empty = tab.getView().findViewById(R.id.text_content);
        // The adapter count is zero both before the search answers and after an empty answer, so
        // the test waits on the empty text turning visible instead.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(0, ((ListView) tab.getView().findViewById(R.id.recyclerView)).getAdapter().getCount());
    }
}
