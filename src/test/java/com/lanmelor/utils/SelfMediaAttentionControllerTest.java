package com.lanmelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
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
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Following a self-media author from a player or list row, and asking whether one follows him. */
@RunWith(RobolectricTestRunner.class)
public class SelfMediaAttentionControllerTest {

    private Application app;
    private final List<Object> heard = new ArrayList<>();
    private final SelfMediaAttentionController.AttentionStatusListener listener = new SelfMediaAttentionController.AttentionStatusListener() {
        @Override
        public void onSuccess(boolean attention) {
            heard.add(attention);
        }

        @Override
        public void onFail(String errorMsg) {
            heard.add("fail:" + errorMsg);
        }
    };

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // what the app's Application does at start: xUtils3 carries the synchronous requests
        org.xutils.x.Ext.init(app);
        DataInvokeUtil.initVariable(app);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(RSAUtils.encrypt(s, RuntimeEnvironment.getApplication()
                .getString(com.fenralia.app.reslib.R.string.rsa_public_key)), "UTF-8");
    }

    /** Signs 李老师 (502) in with the server and keeps the session as the app does. */
    private void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + "api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + enc("13800000002") + "&password=" + enc("hello5678") + "&platform=mobile").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JSONObject meta = new JSONObject(body.toString(StandardCharsets.UTF_8)).getJSONObject("data").getJSONObject("meta");
        meta.put("cms_access_token", meta.getString("token"));
        UserInfo.saveUserInfo(meta, app);
    }

    private Object next() {
        long end = System.currentTimeMillis() + 10_000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", !heard.isEmpty());
        return heard.remove(0);
    }

    @Test
    public void followThenUnfollowAnAuthor() throws Exception {
        signIn();
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);

        controller.attention("501");
        assertEquals(true, next());
        controller.getAttentionStatus("501");
        assertEquals(true, next());
        controller.unAttention("501");
        assertEquals(false, next());
    }

    @Test
    public void followingTwiceIsRefusedWithTheServersReason() throws Exception {
        signIn();
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);
        controller.attention("501");
        assertEquals(true, next());

        controller.attention("501");
        assertEquals("fail:已关注", next());
    }

    @Test
    public void signedOutTheUserIsSentToSignInAndNothingIsSent() {
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);
        controller.attention("501");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
