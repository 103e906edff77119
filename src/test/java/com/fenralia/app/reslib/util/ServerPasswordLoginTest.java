package com.fenralia.app.reslib.util;

import static com.fenralia.app.reslib.util.ServerCall.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        StubServer.reset();
    }

    private static String encrypted(String plain) {
        return RSAUtils.encrypt(plain, RuntimeEnvironment.getApplication().getString(com.fenralia.app.reslib.R.string.rsa_public_key));
    }

    private static BaseMessageReceiver login(String mobile, String password) {
        return ServerCall.post(HOST + "api/login", new BaseMessageReceiver(),
                params("mobile", encrypted(mobile), "password", encrypted(password), "platform", "mobile"));
    }

    private static BaseMessageReceiver member(String userId, String token) {
        return ServerCall.post(HOST + "api/member/" + userId, new BaseMessageReceiver(), params("token", token));
    }

    private static String token(BaseMessageReceiver login) throws Exception {
        return login.orginData.getJSONObject("data").getJSONObject("meta").getString("token");
    }

    @Test
    public void theTokenOfAPasswordLoginOpensTheMembersData() throws Exception {
        BaseMessageReceiver answer = login("13800000001", "pass1234");

        assertTrue(answer.state);
        JSONObject meta = answer.orginData.getJSONObject("data").getJSONObject("meta");
        assertEquals("501", meta.getString("userid"));
        assertFalse(meta.has("password"));

        BaseMessageReceiver own = member("501", token(answer));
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
        String first = token(login("13800000001", "pass1234"));
        String second = token(login("13800000001", "pass1234"));

        assertFalse(member("501", first).state);
        assertTrue(member("501", second).state);
        assertFalse("another member's id with this token", member("502", second).state);
    }
}
