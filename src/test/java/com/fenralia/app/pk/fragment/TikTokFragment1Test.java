package com.fenralia.app.pk.fragment;

import static com.fenralia.app.pk.PkTestServer.await;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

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


/** The home column of category 62: videos of the users one follows; guests are asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class TikTokFragment1Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    private Fragment open() {
        Navigate nav = new Navigate();
        nav.category = "62";
        nav.id = "61";
        nav.name = "关注";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        ((TikTokFragment1) column).choosed();
        return column;
    }

    @Test
    public void guestsSeeTheSignInPrompt() {
        Fragment column = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, column.requireView().findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void followedUsersVideosFillThePlayer() throws Exception {
        PkTestServer.signIn(app);
        Fragment column = open();
        ViewPager pager = column.requireView().findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue("the followed author's videos", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}
