package com.fenralia.app.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A user's works in the vertical player (the list comes from the tip CMS) and its comment sheet. */
@RunWith(RobolectricTestRunner.class)
public class PkDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        String host = StubServer.BASE_URL.substring(0, StubServer.BASE_URL.length() - 1);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("cms_api", host).put("cms", host)
                .put("spider_cms", host), false, app);
    }

    @Test
    public void worksOfTheAuthorFillThePager() {
        Intent intent = new Intent(app, PkDetailActivity.class).putExtra("title", "作品").putExtra("uid", "501")
                .putExtra("position", 0).putExtra("pageSize", 15);
        PkDetailActivity activity = Robolectric.buildActivity(PkDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        long end = System.currentTimeMillis() + 10_000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("the author's two videos", 2, pager.getAdapter().getCount());

        androidx.fragment.app.Fragment player = activity.getSupportFragmentManager().findFragmentByTag("PKDetailFragment");
        shadowOf(Looper.getMainLooper()).idle();
        player.requireView().findViewById(R.id.comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the comment sheet opens", player.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.fenralia.app.pk.dialog.PKDialogFragment));
    }
}
