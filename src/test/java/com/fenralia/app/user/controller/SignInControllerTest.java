/*
 * Signs the stored user in again through SignInController.refreshLoginInfo. The callback appends
 * one string per answer to results. StubLog.signedInReader sets up a signed-in reader and returns
 * the context whose stored UserInfo supplies the token, id and platform. StubLog.waitFor blocks
 * until the expected number of answers has arrived. The second call must wait for the first so
 * each answer lines up with its index.
 */
package com.fenralia.app.user.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
    public void setUp() throws Exception {
        // The static application is set before signedInReader, which presumably needs it to store
        // the user.
        AppfacUserSDK.application = RuntimeEnvironment.getApplication();
        app = StubLog.signedInReader();
    }

    @Test
    public void theSignedInUserIsRenewedAndAStaleTokenHasExpired() throws Exception {
        UserInfo user = UserInfo.getUserInfo(app);

        SignInController controller = new SignInController();
        controller.autoSaveUserInfo = true;
        controller.refreshLoginInfo(user.getToken(), user.getUserid(), user.getPlatform(), true, result);
        // Waiting for exactly one result before the next call keeps results.get(0) tied to the
        // first refresh.
        StubLog.waitFor(() -> results.size() == 1);
        assertEquals("ok 读者小王", results.get(0));

        // Only the token changes, so the server treats it as expired rather than as a plain
        // failure.
        controller.refreshLoginInfo("stale", user.getUserid(), user.getPlatform(), true, result);
        StubLog.waitFor(() -> results.size() == 2);
        assertEquals("expired", results.get(1));
    }
}
