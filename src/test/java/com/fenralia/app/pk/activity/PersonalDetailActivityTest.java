/*
 * Opens PersonalDetailActivity for video 5001 on a reset stub server, with nobody signed in, and
 * checks its ViewPager. The await stops as soon as any page exists. The exact count of one is then
 * asserted on its own.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One short video's page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void oneVideoIsLoadedIntoThePlayer() {
        // The video id 5001 is passed in the extra named uid.
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class,
                new Intent(app, PersonalDetailActivity.class).putExtra("uid", "5001")).setup().get();
        ViewPager pager = page.findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
