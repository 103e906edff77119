/*
 * Signs in with an RSA-encrypted phone and password through DataInvokeUtil.signIn, wrapped by
 * ServerCall.run so the answer lands in a BaseMessageReceiver. The token found under data.meta is
 * then used to call getMemberInfo for a member id. Before each test the server is reset and
 * DataInvokeUtil is initialised, so every test starts from the seeded members. The tests cover a
 * good login, a refused password with error code 4002, and a second login that ends the first
 * token.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.utils.DeviceInfo;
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
 * RSAUtils with R.string.rsa_public_key, sent by DataInvokeUtil.signIn to api/login; the token
 * then opens the member's own data (api/member/{id}).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPasswordLoginTest {
    @Before
    public void serverFromSeed() {
        StubServer.reset();
        // initVariable must run before encrypted, signIn or getLanmeLorApi is used.
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private static String encrypted(String plain) {
        // Phone and password are each encrypted on their own with the public key from the
        // resources.
        return RSAUtils.encrypt(plain, RuntimeEnvironment.getApplication().getString(com.fenralia.app.reslib.R.string.rsa_public_key));
    }

    /** As LoginDataInvoker.signIn: DataInvokeUtil.signIn with the device's data. */
    private static BaseMessageReceiver login(String mobile, String password) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        DeviceInfo.Device4SeverInfo device = DeviceInfo.getDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceInfo4Server();
        // The tests read state and orginData from the receiver this returns; "mobile" is passed as
        // the account type and the two nulls fill arguments this login leaves empty.
        return ServerCall.run(answer, back -> DataInvokeUtil.signIn(encrypted(mobile), "mobile", encrypted(password),
                "1.0.0", null, null, device, back, answer));
    }

    /** The member's own data as SecondNav asks for it (LanmeLorApi.getMemberInfo). */
    private static JSONObject member(String userId, String token) {
        return DataInvokeUtil.getLanmeLorApi().getMemberInfo(userId, token).blockingFirst();
    }

    private static String token(BaseMessageReceiver login) throws Exception {
        // The token sits under data.meta; on a failed login this path is missing and a
        // JSONException is thrown.
        return login.orginData.getJSONObject("data").getJSONObject("meta").getString("token");
    }

    @Test
    public void theTokenOfAPasswordLoginOpensTheMembersData() throws Exception {
        BaseMessageReceiver answer = login("13800000001", "pass1234");

        assertTrue(answer.state);
        JSONObject meta = answer.orginData.getJSONObject("data").getJSONObject("meta");
        assertEquals("501", meta.getString("userid"));
        // The login answer must not echo a password field back to the client.
        assertFalse(meta.has("password"));

        // Member 501 is the id the login answer reported, used with its own token.
        JSONObject own = member("501", token(answer));
        assertTrue(own.getBoolean("state"));
        assertEquals("读者小王", own.getJSONObject("data").getJSONObject("meta").getString("nickname"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        BaseMessageReceiver answer = login("13800000001", "pass12345");

        assertFalse(answer.state);
        assertEquals(4002, answer.orginData.optJSONObject("error").optInt("code"));
    }

    @Test
    public void aNewLoginEndsTheTokenOfTheOldOne() throws Exception {
        // The same phone signs in twice in a row, so only the later token should still open member
        // data.
        String first = token(login("13800000001", "pass1234"));
        String second = token(login("13800000001", "pass1234"));

        assertFalse(member("501", first).getBoolean("state"));
        assertTrue(member("501", second).getBoolean("state"));
        // A valid token opens only its own member, so asking for 502 with 501's token must fail.
        assertFalse("another member's id with this token", member("502", second).getBoolean("state"));
    }
}
