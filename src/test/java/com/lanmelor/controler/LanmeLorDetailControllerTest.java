package com.lanmelor.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumberList;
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

/** The self-media accounts a member follows, as the user's home page counts them. */
@RunWith(RobolectricTestRunner.class)
public class LanmeLorDetailControllerTest {

    private Application app;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        org.xutils.x.Ext.init(app);
        DataInvokeUtil.initVariable(app);
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    private String enc(String s) throws Exception {
        return URLEncoder.encode(RSAUtils.encrypt(s, app.getString(com.fenralia.app.reslib.R.string.rsa_public_key)), "UTF-8");
    }

    private final IGetSpecialNumberTypeCallback<PublicNumberList> callback = new IGetSpecialNumberTypeCallback<PublicNumberList>() {
        @Override
        public void onRefreshSuccess(PublicNumberList model, Object arg0) {
            heard.add(model.getData().getPaging().getTotal());
        }

        @Override
        public void onRefreshFailed(Object arg0) {
            heard.add("failed");
        }

        @Override
        public void onLoadMoreSuccess(PublicNumberList model, Object arg0) {
            heard.add("more");
        }

        @Override
        public void onLoadMoreFailed(Object arg0) {
            heard.add("more failed");
        }
    };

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
    public void aFollowedAccountIsCounted() throws Exception {
        String token = new JSONObject(post("api/login", "mobile=" + enc("13800000002") + "&password=" + enc("hello5678")
                + "&platform=mobile")).getJSONObject("data").getJSONObject("meta").getString("token");
        LanmeLorDetailController controller = new LanmeLorDetailController();
        controller.getMyAttentionPublicNumberList(token, 1, 1, callback);
        int before = (Integer) next();

        post("api/spider/attention", "access_token=" + token + "&hisUserId=501");
        controller.getMyAttentionPublicNumberList(token, 1, 1, callback);
        assertEquals(before + 1, next());
    }

    @Test
    public void aStaleTokenFails() {
        new LanmeLorDetailController().getMyAttentionPublicNumberList("stale", 1, 1, callback);
        assertEquals("failed", next());
    }
}
