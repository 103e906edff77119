package com.fenralia.app.pk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the PK screens' tests share: the stub server as the CMS, a form post to it, and waiting on the main looper. */
public final class PkTestServer {

    private PkTestServer() {
    }

    /** Fresh server data, and the configuration's cms, cms_api and spider_cms pointed at the stub server. */
    public static Application pointAtStubServer() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        String host = StubServer.BASE_URL.substring(0, StubServer.BASE_URL.length() - 1);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("cms_api", host).put("cms", host)
                .put("spider_cms", host), false, app);
        return app;
    }

    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
