package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Login by phone and password as the sign-in screens send it: phone and password encrypted by
 * RSAUtils with R.string.rsa_public_key, posted by HTTPClient to api/login; the token then opens
 * the member's own data (api/member/{id}).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPasswordLoginTest {
    private static final String HOST = StubServer.BASE_URL;

    @Before
    public void serverFromSeed() {
        StubServer.startOnce();
        StubServer.reset();
    }

    private static String encrypted(String plain) {
        return RSAUtils.encrypt(plain, RuntimeEnvironment.getApplication().getString(com.fenralia.app.reslib.R.string.rsa_public_key));
    }

    private static BaseMessageReceiver post(String path, RequestParamsX params) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        final Object[] outcome = new Object[1];
        new HTTPClient().postData(HOST + path, params, new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver result) {
                outcome[0] = result;
            }

            @Override
            public void Failure(Object error) {
                outcome[0] = "failed: " + error;
            }

            @Override
            public void otherData(String data) {
                outcome[0] = "not JSON: " + data;
            }
        }, answer);
        long end = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer within 10 s", outcome[0]);
        assertTrue(String.valueOf(outcome[0]), outcome[0] == answer);
        return answer;
    }

    private static BaseMessageReceiver login(String mobile, String password) {
        RequestParamsX params = new RequestParamsX();
        params.put("mobile", encrypted(mobile));
        params.put("password", encrypted(password));
        params.put("platform", "mobile");
        return post("api/login", params);
    }

    private static BaseMessageReceiver member(String userId, String token) {
        RequestParamsX params = new RequestParamsX();
        params.put("token", token);
        return post("api/member/" + userId, params);
    }

    @Test
    public void theTokenOfAPasswordLoginOpensTheMembersData() throws Exception {
        BaseMessageReceiver answer = login("13800000001", "pass1234");

        assertTrue(answer.state);
        JSONObject meta = answer.orginData.getJSONObject("data").getJSONObject("meta");
        assertEquals("501", meta.getString("userid"));
        assertFalse(meta.has("password"));

        BaseMessageReceiver own = member("501", meta.getString("token"));
        assertTrue(own.state);
        assertEquals("读者小王", own.orginData.getJSONObject("data").getJSONObject("meta").getString("nickname"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        BaseMessageReceiver answer = login("13800000001", "pass12345");

        assertFalse(answer.state);
        assertEquals(4002, answer.orginData.optJSONObject("error").optInt("code"));
    }

    @Test
    public void aNewLoginEndsTheTokenOfTheOldOne() throws Exception {
        String first = login("13800000001", "pass1234").orginData.getJSONObject("data").getJSONObject("meta").getString("token");
        String second = login("13800000001", "pass1234").orginData.getJSONObject("data").getJSONObject("meta").getString("token");

        assertFalse(member("501", first).state);
        assertTrue(member("501", second).state);
        assertFalse("another member's id with this token", member("502", second).state);
    }
}
