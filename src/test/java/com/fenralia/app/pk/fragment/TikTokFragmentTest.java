package com.fenralia.app.pk.fragment;

import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        Navigate nav = new Navigate();
        nav.category = "36";
        nav.id = "61";
        nav.name = "拍客";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        assertTrue(column instanceof TikTokFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ((TikTokFragment) column).choosed();
        ViewPager pager = column.requireView().findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue("the server's hot videos are in the pager", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}
