/*
 * Checks that opening category 36 through openNavigate yields a TikTokFragment, and that after
 * choosed() its ViewPager gets an adapter with at least one page from the stub server.
 */
package com.fenralia.app.pk.fragment;

import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home column of category 36: the hot short videos in the vertical player. */
@RunWith(RobolectricTestRunner.class)
public class TikTokFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void hotVideosFillThePlayer() {
        Fragment column = PkTestServer.openNavigate("36", "61", "拍客");
        // Guards the cast on the next line.
        assertTrue(column instanceof TikTokFragment);
        ((TikTokFragment) column).choosed();
        ViewPager pager = column.requireView().findViewById(R.id.mViewPager);
        // The adapter may still be null when polling starts, hence the null check before getCount.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue("the server's hot videos are in the pager", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}
