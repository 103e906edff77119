package com.fenralia.app.pk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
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

/**
 * What the PK and self-media screens' tests share: the stub server as the CMS, requests to it,
 * a member signed in as the app keeps one, and waiting on the main looper.
 */
public final class PkTestServer {

    private PkTestServer() {
    }

    /** Fresh server data, and the configuration's cms, cms_api, spider_cms and vms pointed at the stub server. */
    public static Application pointAtStubServer() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // what the app's Application does at start: xUtils3 carries the synchronous requests
        org.xutils.x.Ext.init(app);
        DataInvokeUtil.initVariable(app);
        String host = StubServer.BASE_URL.substring(0, StubServer.BASE_URL.length() - 1);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject().put("cms_api", host).put("cms", host)
                .put("spider_cms", host).put("vms", host), false, app);
        return app;
    }

    /** Signs 读者小王 (501) in. */
    public static JSONObject signIn(Application app) throws Exception {
        return signIn(app, "13800000001", "pass1234");
    }

    /** Signs a seed member in with the server and keeps the session as the app does; the answer's meta. */
    public static JSONObject signIn(Application app, String mobile, String password) throws Exception {
        String key = app.getString(com.fenralia.app.reslib.R.string.rsa_public_key);
        JSONObject meta = new JSONObject(post("api/login", "mobile=" + URLEncoder.encode(RSAUtils.encrypt(mobile, key), "UTF-8")
                + "&password=" + URLEncoder.encode(RSAUtils.encrypt(password, key), "UTF-8") + "&platform=mobile"))
                .getJSONObject("data").getJSONObject("meta");
        meta.put("cms_access_token", meta.getString("token"));
        UserInfo.saveUserInfo(meta, app);
        return meta;
    }

    public static String get(String path) throws Exception {
        return send("GET", path, null);
    }

    public static String post(String path, String form) throws Exception {
        return send("POST", path, form);
    }

    /** key=value&… with the values URL-encoded. */
    public static String form(String... keyValues) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) sb.append('&');
            sb.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    private static String send(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    /** A navigation entry (the home's tab: category, id, name) made by AppModuleUtils and shown in an activity. */
    public static Fragment openNavigate(String category, String id, String name) {
        Navigate nav = new Navigate();
        nav.category = category;
        nav.id = id;
        nav.name = name;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        return column;
    }

    /**
     * Taps an entry of the user centre's components (a component element: type, title, userId…)
     * as ComponentClickUtils routes it, with its one-second double-tap guard cleared first.
     */
    public static void tapComponentEntry(Context context, JSONObject element) {
        Taps.tap(context, element);
    }

    private static final class Taps extends ComponentClickUtils {
        static void tap(Context context, JSONObject element) {
            lastClickTime = 0;
            OpenItemComponent(context, new ComponentItem(), element);
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
