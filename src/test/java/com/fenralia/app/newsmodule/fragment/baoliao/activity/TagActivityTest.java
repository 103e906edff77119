/*
 * Two tests build the tag screen after setting AppfacUserSDK.application and initialising CMSApi.
 * The first waits for three tags, lays out the list, taps all three and submits. The second points
 * the CMS at an address where nothing answers and waits for the failure toast. It then restores
 * the stub server and checks that submitting still gives result 2000 with an empty tag string.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking the tags of a video tip: the server's tags are listed, the form's tags come checked, a tap toggles one. */
@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    @Test
    public void pickedTagsGoBackToTheForm() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        AppfacUserSDK.application = app;
        CMSApi.init();

        // 美食 arrives already checked, so one of the three taps below unchecks it while the other
        // two check their tags.
        Intent intent = new Intent(app, TagActivity.class).putExtra("tag", "美食");
        TagActivity activity = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ArticleTestServer.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // Rows become children only after layout, so getChildAt(0) to getChildAt(2) are the three
        // tags.
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.tv_submit).performClick();

        // 城市风景 and 身边好人 picked, the form's 美食 unpicked
        assertEquals(2000, shadowOf(activity).getResultCode());
        // Each checked tag is followed by a comma, the last one too, and the unchecked 美食 is
        // absent.
        assertEquals("城市风景,身边好人,", shadowOf(activity).getResultIntent().getStringExtra("tag"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submittingAfterTheTagsFailedToLoadReturnsNoTags() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        AppfacUserSDK.application = app;
        // no server answers there, as without a network
        AppFactoryGlobalConfig.getAppServerConfigInfo(app).cms = "http://127.0.0.1:9";
        // CMSApi is initialised after cms is changed, so the client it builds uses the unreachable
        // address.
        CMSApi.init();

        TagActivity activity;
        try {
            activity = Robolectric.buildActivity(TagActivity.class, new Intent(app, TagActivity.class)).setup().get();
            ArticleTestServer.await(() -> "获取标签失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PkTestServer.pointAtStubServer();
            CMSApi.init();
        }
        activity.findViewById(R.id.tv_submit).performClick();

        assertEquals(2000, shadowOf(activity).getResultCode());
        // When no tags loaded, the result is an empty string rather than null.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("tag"));
        assertTrue(activity.isFinishing());
    }
}
