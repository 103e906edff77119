/*
 * Drives the two PK list fragments against the stub server inside a bare host activity. Each test
 * attaches a fragment with a synchronous commit, calls onRefresh itself, and then polls with
 * PkTestServer.await until the adapter's data list fills. The first test posts a tagged video
 * first. It then checks the hot list and the three-entry tag row, and that tapping a tag starts
 * PkDetailActivity with the tagged posts in its pager. The second test signs in first and expects
 * only rows by uid 502.
 */
package com.fenralia.app.pk.fragment;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.nav2.toolbar.HqySbToolBar;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.pk.activity.PkDetailActivity;
import com.fenralia.app.pk.adapter.PKNavListAdapter;
import com.fenralia.app.pk.adapter.PKNavListAdapter1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The PK feeds as lists: hot posts with their tag row (PKFragment) and the followed users' posts
 * (PKFragment1). Nothing in the program creates them; they are home tabs that SecondNav refreshes
 * (onRefresh), so they run in a home activity with the toolbar's search button.
 */
@RunWith(RobolectricTestRunner.class)
public class PKFragmentTest {

    /**
     * Host activity for the tabs; it assigns the toolbar's static search button in onCreate, so
     * the field is already set when open adds a fragment after setup().
     */
    public static class Home extends FragmentActivityBase {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            HqySbToolBar.searchButton = new View(this);
        }
    }

    /**
     * Returned by pointAtStubServer and needed later by signIn.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    /**
     * Every tab gets the argument id 61, the same catalogId the first test posts its video under;
     * commitNow makes the view exist on return, so requireView works straight away.
     */
    private Home open(Fragment tab) {
        Bundle args = new Bundle();
        args.putString("id", "61");
        tab.setArguments(args);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return home;
    }

    /**
     * The layout's list is the header/footer wrapper, so callers reach the feed adapter through
     * getInnerAdapter.
     */
    private static RecyclerViewHF list(Fragment tab) {
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void hotPostsAreListedAndATagOpensItsVideos() throws Exception {
        // a short video tagged as the video-tip form sends its tags: by name, comma-ended
        PkTestServer.post("api/com/revelation/add", PkTestServer.form("catalogId", "61", "uid", "502", "content", "牛肉面的做法",
                "tag", "美食,", "resourceList", "[{\"url\":\"" + StubServer.BASE_URL + "video/noodles.mp4\",\"type\":2}]"));
        // The post above is made before the tab exists, so the first refresh already sees the new
        // video and its tag.
        PKFragment tab = new PKFragment();
        Home home = open(tab);
        // Starts the load by hand, since no SecondNav is present to call onRefresh.
        tab.onRefresh();
        // The await lambda rechecks this same list object, so the test counts on getData returning
        // the adapter's live list.
        List<BaoNiaoListItem> rows = ((PKNavListAdapter) list(tab).getInnerAdapter()).getData();
        await(() -> !rows.isEmpty());
        assertFalse("the hot posts", rows.isEmpty());

        RecyclerView tags = tab.requireView().findViewById(R.id.recycler_tag);
        await(() -> tags.getAdapter().getItemCount() > 0);
        // Three tags are expected, the third being the one posted above.
        assertEquals(3, tags.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(2) would return null.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 200);
        // The third tag row; the form sent "美食," with a trailing comma, and the intent must carry
        // "美食" without it.
        tags.getChildAt(2).performClick();
        Intent tagged = shadowOf(home).getNextStartedActivity();
        assertEquals(PkDetailActivity.class.getName(), tagged.getComponent().getClassName());
        assertEquals("美食", tagged.getStringExtra("tag"));
        // Builds the detail activity from the captured intent itself, so it gets exactly the tag
        // extra that was checked.
        ViewPager pager = Robolectric.buildActivity(PkDetailActivity.class, tagged).setup().get().findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("西街新开的面馆 and the new video", 2, pager.getAdapter().getCount());
    }

    @Test
    public void followedUsersPostsAreListed() throws Exception {
        // Signs in before the tab is created, so its first refresh is made as user 502's follower.
        PkTestServer.signIn(app);
        PKFragment1 tab = new PKFragment1();
        open(tab);
        tab.onRefresh();
        List<BaoNiaoListItem> rows = ((PKNavListAdapter1) list(tab).getInnerAdapter()).getData();
        // Waits for both conditions, so a list that fills with other authors runs to the timeout
        // and the loop below then names the wrong uid.
        await(() -> !rows.isEmpty() && rows.stream().allMatch(row -> "502".equals(row.getUid())));
        assertFalse("李老师's posts", rows.isEmpty());
        for (BaoNiaoListItem row : rows) assertEquals("502", row.getUid());
    }
}
