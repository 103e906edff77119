/*
 * Loads the live-show room's data through LiveShowViewModel against the stub server. setUp resets
 * the server, fetches the configuration and installs it, then sets AppDoSomething.doSomething to a
 * dynamic proxy. The proxy answers getApp with the test application and returns null for every
 * other method. tearDown clears the proxy and installs an empty configuration. The test waits for
 * the detail LiveData and checks its three parts: the article, its streams and its schedule.
 */
package com.fenralia.app.newsmodule.activity.microlive.show;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import stubserver.StubServer;

/** The live-show room's data: the article, the room's streams and its programme schedule. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowViewModelTest {

    @Before
    public void setUp() {
        StubServer.startOnce();
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        // The hosts (spider_cms) come from the configuration the start fetches.
        JSONObject configuration = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data");
        AppFactoryGlobalConfig.initServerConfig(configuration, false, RuntimeEnvironment.getApplication());
        // The Application registers its start-up work; the live-room key is read through it.
        AppDoSomething.doSomething = (AppDoSomething.DoSomenThing) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppDoSomething.DoSomenThing.class},
                (proxy, method, args) -> method.getName().equals("getApp") ? RuntimeEnvironment.getApplication() : null);
    }

    @After
    public void tearDown() {
        AppDoSomething.doSomething = null;
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadsTheRoomArticleStreamsAndSchedule() throws Exception {
        LiveShowViewModel model = new LiveShowViewModel(RuntimeEnvironment.getApplication());
        // The room id reaches the model only through initBookState, so it must be called before
        // loadDetailData.
        model.initBookState("3001");
        model.loadDetailData();
        StubLog.waitFor(() -> model.getDetailData().getValue() != null);
        assertEquals("运动会开幕式直播", model.getDetailData().getValue().getFirst().getTitle());
        // The second part is the room's stream response; the seed lists 2 streams.
        assertEquals(2, model.getDetailData().getValue().getSecond().getData().getMeta().getLivesType3().size());
        assertEquals("主持人", model.getDetailData().getValue().getThird().get(0).getAnchorName());
    }
}
