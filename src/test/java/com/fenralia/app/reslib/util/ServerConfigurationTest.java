/*
 * Fetches the configuration from StubServer through DataInvokeUtil's API and passes its data
 * object to AppFactoryGlobalConfig.initServerConfig. It then checks what the parsed
 * ServerAppConfigInfo exposes. The parsed configuration is static, so configuration() and
 * initServerConfig must run before getAppServerConfigInfo reads it. The After hook wipes that
 * state again. The second test goes one step further and asks the server for the second navigation
 * of the first tab it parsed.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The configuration that the start loads (DataInvokeUtil's LanmeLorApi on R.string.apihost, as
 * ServerConfigRx calls it), read by AppFactoryGlobalConfig:
 * the tenant that ServerConfigRx checks, the hosts it names, and the tabs with the second
 * navigation that keeps the start from giving up.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigurationTest {

    @Before
    public void serverFromSeed() {
        // Resetting before every test means each one starts from the seeded data, whatever an
        // earlier test changed on the server.
        StubServer.reset();
    }

    /** Leaves no configuration behind for the tests that run after these. */
    @After
    public void forgetConfiguration() {
        // Overwriting with an empty object clears what a test stored; member is a static field, so
        // it is blanked by hand on the next line as well.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "";
    }

    /** The configuration as the start asks for it: DataInvokeUtil's Retrofit API on R.string.apihost. */
    private static JSONObject configuration() {
        // initVariable has to run before getLanmeLorApi so the API is built against this
        // application's resources, including R.string.apihost.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        // blockingFirst waits for the first response of the Rx stream, and body() is the JSON the
        // server returned.
        JSONObject answer = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        // Failing here on state false gives a clearer message than a later null from
        // optJSONObject("data").
        assertTrue(answer.optBoolean("state"));
        return answer.optJSONObject("data");
    }

    @Test
    public void theConfigurationNamesThisTenantAndPointsEveryHostAtTheApiHost() {
        Context context = RuntimeEnvironment.getApplication();
        String apiHost = context.getString(R.string.apihost);

        JSONObject data = configuration();
        AppFactoryGlobalConfig.initServerConfig(data, false, context);
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);

        // The tenant id in the answer must be the one compiled into the app's resources.
        assertEquals(context.getString(R.string.tenantid), data.optJSONObject("app").optString("tenantid"));
        // Every host field, plus the static member host, is checked against the same apiHost, so
        // any one pointing elsewhere fails the loop.
        for (String host : new String[]{info.cms, info.new_cms, info.spider_cms, info.spider, info.vms, info.convergent,
                info.ad_host, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member}) {
            assertEquals(apiHost, host);
        }
    }

    @Test
    public void theFirstTabHasSecondNavigationWithTheHomeColumnFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject data = configuration();
        AppFactoryGlobalConfig.initServerConfig(data, false, context);
        List<String> tabs = new ArrayList<>();
        // The names are collected in the order the server listed the tabs, which the list
        // comparison below depends on.
        for (Navigate n : AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigates) tabs.add(n.name);
        Navigate first = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigates.get(0);

        assertEquals(List.of("首页", "视频", "我的"), tabs);
        // Only when haveSecondNavigate is true does it make sense to ask for the first tab's
        // children by its id.
        assertTrue(Nav2ParserKt.haveSecondNavigate(first));

        JSONArray children = DataInvokeUtil.getLanmeLorApi().getSecondNav(first.id, 0).blockingFirst().getJSONArray("data");
        // The first of the four children must be the one flagged second_is_home = 1.
        assertEquals(4, children.length());
        assertEquals("推荐", children.getJSONObject(0).getString("name"));
        assertEquals(1, children.getJSONObject(0).getInt("second_is_home"));
    }
}
