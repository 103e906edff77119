/*
 * Opens the category-62 column through PkTestServer.openNavigate and starts it with choosed(),
 * then checks both of its states: a guest sees the sign-in layout, and a signed-in user gets a
 * filled video pager.
 */
package com.fenralia.app.pk.fragment;

import static com.fenralia.app.pk.PkTestServer.await;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home column of category 62: videos of the users one follows; guests are asked to sign in. */
@RunWith(RobolectricTestRunner.class)
public class TikTokFragment1Test {

    /**
     * Kept for signIn in the second test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    /**
     * Both tests go through here, so the column is always started by choosed() right after
     * openNavigate returns it.
     */
    private Fragment open() {
        Fragment column = PkTestServer.openNavigate("62", "61", "关注");
        ((TikTokFragment1) column).choosed();
        return column;
    }

    @Test
    public void guestsSeeTheSignInPrompt() {
        Fragment column = open();
        // Runs the main looper's queued work before the layout's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, column.requireView().findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void followedUsersVideosFillThePlayer() throws Exception {
        // Signing in comes before open, so the column starts out signed in.
        PkTestServer.signIn(app);
        Fragment column = open();
        ViewPager pager = column.requireView().findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue("the followed author's videos", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }
}
