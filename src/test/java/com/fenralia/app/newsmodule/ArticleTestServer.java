package com.fenralia.app.newsmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the article pages' tests share: the app started against fresh stub server data, a reader's sign-in, waiting on the main looper. */
public final class ArticleTestServer {

    private ArticleTestServer() {
    }

    /** Fresh server data; the app's hosts and the configuration the start loads from the server. */
    public static Application configure() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        JSONObject answer = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(answer.optJSONObject("data"), false, app);
        return app;
    }

    /** Drops the configuration, so later tests start without it. */
    public static void forget() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(RSAUtils.encrypt(s, RuntimeEnvironment.getApplication()
                .getString(com.fenralia.app.reslib.R.string.rsa_public_key)), "UTF-8");
    }

    /** 读者小王 (501) signs in with his password; the app keeps the session. */
    public static void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + "api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + enc("13800000001") + "&password=" + enc("pass1234") + "&platform=mobile").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject meta = new JSONObject(read(c)).getJSONObject("data").getJSONObject("meta");
        meta.put("cms_access_token", meta.getString("token"));
        UserInfo.saveUserInfo(meta, RuntimeEnvironment.getApplication());
    }

    /** A form POST to the stub server, its answer's text. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    /** A GET to the stub server, its answer's text. */
    public static String get(String path) throws Exception {
        return read((HttpURLConnection) new URL(StubServer.BASE_URL + path).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    /** Forgets the last item and component tap, so the next one is not taken for a double tap. */
    public static void forgetLastTap() throws Exception {
        for (Class<?> router : new Class<?>[]{com.fenralia.app.newsmodule.utils.NewsItemClickUtils.class,
                com.fenralia.app.newsmodule.utils.ComponentClickUtils.class}) {
            java.lang.reflect.Field last = router.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        }
    }

    /** Runs the main looper until done holds (10 s at most), then asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not within 10 s", done.getAsBoolean());
    }
}
