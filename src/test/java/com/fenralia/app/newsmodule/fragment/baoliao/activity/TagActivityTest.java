package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Picking the tags of a video tip: the server's tags are listed, the form's tags come checked, a tap toggles one. */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer within 10 s", done.getAsBoolean());
    }

    @Test
    public void pickedTagsGoBackToTheForm() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppfacUserSDK.application = app;
        String host = StubServer.BASE_URL.substring(0, StubServer.BASE_URL.length() - 1);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("cms", host), false, app);
        CMSApi.init();

        Intent intent = new Intent(app, TagActivity.class).putExtra("tag", "美食");
        TagActivity activity = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.tv_submit).performClick();

        // 城市风景 and 身边好人 picked, the form's 美食 unpicked
        assertEquals(2000, shadowOf(activity).getResultCode());
        assertEquals("城市风景,身边好人,", shadowOf(activity).getResultIntent().getStringExtra("tag"));
        assertTrue(activity.isFinishing());
    }
}
