/*
 * Walks the stored user through signing in, editing one field and signing out, all through
 * UserInfo's static methods on the application context. The test starts signed out, saves a meta
 * object that includes a rongyun token, and reads it back both as a UserInfo and as raw JSON text.
 */
package com.fenralia.app.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void signInStoresTheUserAnAvatarChangeKeepsTheRestAndSignOutForgetsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has no stored user, so the test starts signed out.
        assertFalse(UserInfo.isLogin(context));

        JSONObject data = new JSONObject("{\"rongyun_token\":\"r-1\",\"meta\":{}}");
        JSONObject meta = new JSONObject("{\"id\":\"42\",\"token\":\"t-1\",\"nickname\":\"Ann\",\"avatar\":\"a.png\"}");
        // After this call the meta carries rongyun_token, which the raw JSON read further down
        // finds.
        UserInfo.putRongYunToken(data, meta);
        // The platform is added after the rongyun step and is saved with the rest of the meta.
        meta.put("platform", "phone");
        UserInfo.saveUserInfo(meta, context);

        UserInfo user = UserInfo.getUserInfo(context);
        assertTrue(user.isLogin());
        assertEquals("42", user.getUserid());
        assertEquals("t-1", user.getToken());
        assertEquals("phone", user.getPlatform());
        // The getUserInfo overload with a second argument returns the stored JSON text rather than
        // a UserInfo.
        assertEquals("r-1", new JSONObject(UserInfo.getUserInfo(context, "")).getString("rongyun_token"));

        // as the avatar screens do: change one field of the stored object
        JSONObject stored = new JSONObject(UserInfo.getUserInfo(context, new Object()));
        stored.put("avatar", "b.png");
        UserInfo.saveUserInfo(stored, context);
        assertEquals("b.png", UserInfo.getUserInfo(context).getAvatar());
        assertEquals("Ann", UserInfo.getUserInfo(context).getNickname());

        UserInfo.loginOut(context);
        assertFalse(UserInfo.isLogin(context));
        // After loginOut the user id reads as an empty string, not null.
        assertEquals("", UserInfo.getUserInfo(context).getUserid());
    }
}
