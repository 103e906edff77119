package com.fenralia.app.pk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.pk.bean.Total;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The short-video centre's counters and red dot: views and likes over the author's videos, and the
 * comments and likes on them since the author last opened the praise or comment tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointUtilTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        JSONObject config = new JSONObject(http("GET", StubServer.BASE_URL + "api/configuration", null));
        AppFactoryGlobalConfig.initServerConfig(config.getJSONObject("data"), false, app);
    }

    @After
    public void forgetConfiguration() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

    private static String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    private static String form(String... kv) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (sb.length() > 0) sb.append('&');
            sb.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    /** 李老师 (502) likes and comments on 读者小王's (501) video 5001. */
    private static void likeAndCommentOnAWork() throws Exception {
        http("POST", StubServer.BASE_URL + "api/content/support", form("article_id", "5001", "uid", "502", "type", "5"));
        http("POST", StubServer.BASE_URL + "api/comment", form("id", "5001", "uid", "502", "type", "5", "content", "拍得真好"));
    }

    private Total[] total(String userId) {
        Total[] got = new Total[1];
        int[] unread = {-1, -1};
        RedPointUtil.getTotal(userId, app, new RedPointUtil.OnTotalListener() {
            @Override
            public void total(Total total) {
                got[0] = total;
            }

            @Override
            public void PingLunToatl(int num) {
                unread[0] = num;
            }

            @Override
            public void DianZanTotal(int num) {
                unread[1] = num;
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (unread[1] < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no statistics arrived", got[0]);
        assertEquals((int) got[0].getData().getNotReadCommentCount(), unread[0]);
        assertEquals((int) got[0].getData().getNotReadPressCount(), unread[1]);
        return got;
    }

    @Test
    public void newCommentsAndLikesOnTheAuthorsVideosLightTheDot() throws Exception {
        likeAndCommentOnAWork();

        Total total = total("501")[0];

        assertEquals(52, total.getData().getTotleVirtualHitCount());
        assertEquals(1, total.getData().getTotleFavorCount());
        assertEquals(1, (int) total.getData().getNotReadCommentCount());
        assertEquals(1, (int) total.getData().getNotReadPressCount());
    }

    @Test
    public void whatCameBeforeTheLastVisitIsRead() throws Exception {
        likeAndCommentOnAWork();
        SPUtil.init("hkkp", app);
        SPUtil.save("lastJoinTime", System.currentTimeMillis() + 60_000L);

        Total total = total("501")[0];

        assertEquals(1, total.getData().getTotleFavorCount());
        assertEquals(0, (int) total.getData().getNotReadCommentCount());
        assertEquals(0, (int) total.getData().getNotReadPressCount());
    }
}
