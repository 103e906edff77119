package com.fenralia.app.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Editing one's nickname from the personal centre: the server keeps it and the screen hands it back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
    }

    private static String post(String path, String form) throws Exception {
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

    @Test
    public void aNewNicknameIsSavedAndHandedBack() throws Exception {
        JSONObject meta = new JSONObject(post("api/login", "mobile=" + enc("13800000001") + "&password=" + enc("pass1234")
                + "&platform=mobile")).getJSONObject("data").getJSONObject("meta");
        UserInfo.saveUserInfo(meta, app);

        Intent intent = new Intent(app, UpdateNameActivity.class).putExtra("name", "读者小王");
        ActivityController<UpdateNameActivity> controller = Robolectric.buildActivity(UpdateNameActivity.class, intent).setup();
        UpdateNameActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("新名字");
        activity.findViewById(R.id.submit).performClick();

        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("the screen closes after the server's answer", activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2000, shadow.getResultCode());
        assertEquals("新名字", shadow.getResultIntent().getStringExtra("nickname"));
        JSONObject user = new JSONObject(post("api/member/" + meta.getString("userid"), "token=" + meta.getString("token")))
                .getJSONObject("data").getJSONObject("meta");
        assertEquals("新名字", user.getString("nickname"));
    }
}
