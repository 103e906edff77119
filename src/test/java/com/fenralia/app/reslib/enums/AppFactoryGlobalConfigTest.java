/*
 * Parses a fixed configuration JSON with initServerConfig and reads it back through
 * getAppServerConfigInfo and the static OtherConfig fields. The sample has two navigations: one
 * with a second-navigate block and two children, and one plain home tab with icons. Together they
 * cover both outcomes of haveSecondNavigate.
 */
package com.fenralia.app.reslib.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The server configuration (api/configuration's data) as the start parses it. */
@RunWith(RobolectricTestRunner.class)
public class AppFactoryGlobalConfigTest {

    /**
     * Child 11 gives its name only as catname while child 12 uses name, and is_back_top and
     * feedbackLogin are sent as 1 yet read back as booleans.
     */
    private static final String CONFIG = "{"
            + "\"app\":{\"tenantid\":\"10001\",\"color\":\"#1E88E5\",\"ad_host\":\"http://127.0.0.1:8080\",\"startup_process_time\":30},"
            + "\"navigate\":["
            + "{\"id\":\"1\",\"name\":\"News\",\"category\":\"4\",\"is_second_navigate\":1,"
            + " \"second_navigate\":{\"style\":2,\"navigate_num\":3},"
            + " \"children\":[{\"id\":\"11\",\"catname\":\"Local\",\"category\":\"4\"},{\"id\":\"12\",\"name\":\"World\",\"category\":\"6\",\"style\":1}]},"
            + "{\"id\":\"2\",\"name\":\"Video\",\"category\":\"5\",\"is_home\":1,\"is_back_top\":1,\"icon\":[\"a.png\",\"b.png\"]}"
            + "],"
            + "\"other_config\":{\"tasks\":[1,3],\"search_thirdparty\":1,\"feedbackLogin\":1}"
            + "}";

    @Test
    public void theConfigurationGivesColoursHostsSwitchesAndTheBottomTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(CONFIG), false, context);
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(context);

        assertEquals(Color.parseColor("#1E88E5"), info.getMainColor());
        assertEquals("http://127.0.0.1:8080", info.getAd_host());
        // startup_process_time is the integer 30, read as the double 30.0, so a delta of 0
        // suffices.
        assertEquals(30.0, info.getStartup_process_time(), 0);
        // tasks, search_thirdparty and feedbackLogin are read from the static OtherConfig class,
        // not from info.
        assertEquals(Arrays.asList(1, 3), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks);
        assertEquals(1, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty);
        assertTrue(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin);

        assertEquals(2, info.navigates.size());
        Navigate news = info.navigates.get(0);
        assertTrue(Nav2ParserKt.haveSecondNavigate(news));
        assertEquals(2, news.getSecond_navigate().style);
        assertEquals(2, news.getCategoryChildren().size());
        // This child only has catname, so the parsed name has to come from that key.
        assertEquals("Local", news.getCategoryChildren().get(0).getName());
        assertEquals("6", news.getCategoryChildren().get(1).getCategory());
        assertEquals(1, news.getCategoryChildren().get(1).getStyle());

        Navigate video = info.navigates.get(1);
        // The video entry has neither is_second_navigate nor second_navigate.
        assertFalse(Nav2ParserKt.haveSecondNavigate(video));
        assertEquals(1, video.is_home);
        assertTrue(video.is_back_top);
        assertEquals(Arrays.asList("a.png", "b.png"), video.icon);
    }
}
