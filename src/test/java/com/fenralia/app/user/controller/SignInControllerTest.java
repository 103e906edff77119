package com.fenralia.app.user.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.LoginDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.utils.RSAUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Signing the stored user in again (the author-type screen does it on every visit). */
@RunWith(RobolectricTestRunner.class)
public class SignInControllerTest {

    private Context app;
    private final List<String> results = new ArrayList<>();
    private final ILoginStateRefreshResult<UserInfo> result = new ILoginStateRefreshResult<UserInfo>() {
        @Override
        public void loginStateRefreshSuccess(UserInfo userInfo) {
            results.add("ok " + userInfo.getNickname());
        }

        @Override
        public void loginStateRefreshFailed(String info) {
            results.add("failed");
        }

        @Override
        public void userExpired(String error) {
            results.add("expired");
        }
    };

    @Before
    public void setUp() {
        StubServer.startOnce();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        AppfacUserSDK.application = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theSignedInUserIsRenewedAndAStaleTokenHasExpired() throws Exception {
        final boolean[] done = {false};
        String key = app.getString(R.string.rsa_public_key);
        new LoginDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                UserInfo.saveUserInfo(receiver.orginData.optJSONObject("data").optJSONObject("meta"), app);
                done[0] = true;
            }

            @Override
            public void fault(Object data) {
                done[0] = true;
            }
        }).signIn(RSAUtils.encrypt("13800000001", key), app.getString(R.string.platform_appfactory), RSAUtils.encrypt("pass1234", key), app);
        waitFor(() -> done[0]);
        UserInfo user = UserInfo.getUserInfo(app);
        assertTrue(UserInfo.isLogin(app));

        SignInController controller = new SignInController();
        controller.autoSaveUserInfo = true;
        controller.refreshLoginInfo(user.getToken(), user.getUserid(), user.getPlatform(), true, result);
        waitFor(() -> results.size() == 1);
        assertEquals("ok 读者小王", results.get(0));

        controller.refreshLoginInfo("stale", user.getUserid(), user.getPlatform(), true, result);
        waitFor(() -> results.size() == 2);
        assertEquals("expired", results.get(1));
    }
}
