/*
 * Calls PKApiInvoker.getHotRank for page 1 with 10 per page against the stub server, then checks
 * that the answer holds at least one post and that every post has a non-empty video field.
 */
package com.fenralia.app.pk.net;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bean.PKbean;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot short-video list (PK feed) as PKApiInvoker loads it from the tip CMS (config cms_api). */
@RunWith(RobolectricTestRunner.class)
public class PKApiInvokerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void hotRankListsTheServersVideoPosts() {
        // A one-slot array lets the anonymous callback write the result; it ends up holding either
        // the PKbean or the string "error".
        Object[] got = new Object[1];
        new PKApiInvoker().getHotRank(app, 1, 10, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean bean) {
                got[0] = bean;
            }

            @Override
            public void onError() {
                // A non-null marker ends the await at once, and the PKbean cast below then throws
                // ClassCastException instead of waiting out the timeout.
                got[0] = "error";
            }
        });
        await(() -> got[0] != null);
        assertNotNull("no answer", got[0]);
        PKbean bean = (PKbean) got[0];
        assertFalse(bean.getReturnData().getRevelations().isEmpty());
        for (PKbean.ReturnDataBean.RevelationsBean post : bean.getReturnData().getRevelations()) {
            assertFalse("the hot list holds video posts only", post.getVideo().isEmpty());
        }
    }
}
