package com.fenralia.app.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** One short video's page, and its author's page as the self-media author page opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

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

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void oneVideoIsLoadedIntoThePlayer() {
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class,
                new Intent(app, PersonalDetailActivity.class).putExtra("uid", "5001")).setup().get();
        ViewPager pager = page.findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void authorPageShowsTheAuthor() {
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class,
                new Intent(app, MediaAuthorDetailActivity.class).putExtra("author_id", "502")).setup().get();
        TextView name = page.findViewById(R.id.tv_name1);
        await(() -> "李老师".contentEquals(name.getText()));
        assertEquals("李老师", name.getText().toString());
    }
}
