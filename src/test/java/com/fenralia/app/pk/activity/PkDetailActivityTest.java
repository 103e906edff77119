package com.fenralia.app.pk.activity;

import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's works in the vertical player (the list comes from the tip CMS) and its comment sheet. */
@RunWith(RobolectricTestRunner.class)
public class PkDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void worksOfTheAuthorFillThePager() {
        Intent intent = new Intent(app, PkDetailActivity.class).putExtra("title", "作品").putExtra("uid", "501")
                .putExtra("position", 0).putExtra("pageSize", 15);
        PkDetailActivity activity = Robolectric.buildActivity(PkDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("the author's two videos", 2, pager.getAdapter().getCount());

        androidx.fragment.app.Fragment player = activity.getSupportFragmentManager().findFragmentByTag("PKDetailFragment");
        shadowOf(Looper.getMainLooper()).idle();
        player.requireView().findViewById(R.id.comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the comment sheet opens", player.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.fenralia.app.pk.dialog.PKDialogFragment));
    }
}
