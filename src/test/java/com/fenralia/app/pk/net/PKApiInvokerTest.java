package com.fenralia.app.pk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bean.PKbean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The hot short-video list (PK feed) as PKApiInvoker loads it from the tip CMS (config cms_api). */
@RunWith(RobolectricTestRunner.class)
public class PKApiInvokerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        String host = StubServer.BASE_URL.substring(0, StubServer.BASE_URL.length() - 1);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("cms_api", host).put("cms", host), false, app);
    }

    @Test
    public void hotRankListsTheServersVideoPosts() {
        Object[] got = new Object[1];
        new PKApiInvoker().getHotRank(app, 1, 10, new PKApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(PKbean bean) {
                got[0] = bean;
            }

            @Override
            public void onError() {
                got[0] = "error";
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer", got[0]);
        PKbean bean = (PKbean) got[0];
        assertFalse(bean.getReturnData().getRevelations().isEmpty());
        for (PKbean.ReturnDataBean.RevelationsBean post : bean.getReturnData().getRevelations()) {
            assertFalse("the hot list holds video posts only", post.getVideo().isEmpty());
        }
    }
}
