/*
 * Runs the account-deletion flow end to end against the stub server, with the profile page already
 * open. The StubLog rule records outgoing SMS texts, and the test reads the verification code from
 * them. Entering the code and submitting starts the confirmation page with the code as an extra.
 * Confirming there deletes the account, signs the user out and finishes the profile page. The
 * profile is built before the flow starts so its finishing can be observed.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.appfactory.activity.sign.UserProfileNewActivity;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Deleting the account with the profile page open (settings → 账号设置): a code sent to the user's phone, then the confirmation page; the profile page closes. */
@RunWith(RobolectricTestRunner.class)
public class UserLogoutActivityTest {

    /**
     * Rule that records the stub server's log lines, including the SMS messages whose codes the
     * test reads back.
     */
    @Rule
    public final StubLog log = new StubLog();
    /**
     * Field initialiser runs for each test instance, after Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCodeFromTheSmsDeletesTheAccountAndSignsOut() throws Exception {
        // Signs in a separate stub account, which is the one this test deletes.
        StubLog.signIn(app, "13800000002", "hello5678");
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        UserLogoutActivity page = Robolectric.buildActivity(UserLogoutActivity.class).setup().get();

        page.findViewById(R.id.tv_get_verification_code).performClick();
        // The SMS is sent asynchronously. The parentheses are escaped because lastCode takes a
        // regular expression.
        waitFor(() -> log.lastCode("SMS to 13800000002 \\(type 9\\)") != null);
        String code = log.lastCode("SMS to 13800000002 \\(type 9\\)");
        ((EditText) page.findViewById(R.id.ed_code)).setText(code);
        page.findViewById(R.id.tv_submit).performClick();

        // A correct code does not delete yet; it hands the code on to the confirmation page under
        // the "verify" extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserLogoutSureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("verify"));

        // Built from the intent just started, so it receives the verified code.
        UserLogoutSureActivity sure = Robolectric.buildActivity(UserLogoutSureActivity.class, next).setup().get();
        sure.findViewById(R.id.tv_submit).performClick();
        // The confirmation page finishes once the server has answered the deletion.
        waitFor(sure::isFinishing);

        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isLogin(app));
        // Checks the deletion also closed the profile page opened at the start.
        assertTrue(profile.isFinishing());
    }
}
