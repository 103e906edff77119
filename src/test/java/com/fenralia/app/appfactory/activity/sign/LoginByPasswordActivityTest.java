/*
 * Tests LoginByPasswordActivity against a fresh server from StubLog.freshServer. fill types the
 * phone and password and ticks the agreement box, which both tests need before the login button
 * does anything. The right password closes the page with RESULT_OK and stores user "501". Three
 * wrong passwords start nothing, and a fourth tap starts AuthenticationActivity for a result with
 * request code 12358 while the user stays signed out.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.user.model.UserInfo;

import com.fenralia.app.appfactory.StubLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in by phone and password, and the picture check after three wrong passwords. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = StubLog.freshServer();
    }

    /**
     * Ticks check_agree as well as filling the fields, so both tests start from the same complete
     * form.
     */
    private static void fill(LoginByPasswordActivity page, String phone, String password) {
        ((EditText) page.findViewById(R.id.et_login_phone_number)).setText(phone);
        ((EditText) page.findViewById(R.id.ed_password)).setText(password);
        ((CompoundButton) page.findViewById(R.id.check_agree)).setChecked(true);
    }

    @Test
    public void theRightPasswordSignsTheUserIn() throws Exception {
        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        fill(page, "13800000001", "pass1234");

        page.findViewById(R.id.bt_login).performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserInfo.isLogin(app));
        // "501" is the user id the server holds for this phone.
        assertEquals("501", UserInfo.getUserInfo(app).getUserid());
    }

    @Test
    public void threeWrongPasswordsAskForThePictureCheck() throws Exception {
        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        fill(page, "13800000001", "wrong-pass");
        ShadowActivity shadow = shadowOf(page);
        for (int i = 0; i < 3; i++) {
            // Each wrong attempt is awaited until the button is clickable again, meaning the
            // server's answer has been handled. The null check then confirms that none of the
            // first three attempts started a page.
            page.findViewById(R.id.bt_login).performClick();
            waitFor(() -> page.findViewById(R.id.bt_login).isClickable());
            assertNull(shadow.getNextStartedActivity());
        }

        // This fourth tap is read without any wait, so the picture check is expected to start
        // during the click itself.
        page.findViewById(R.id.bt_login).performClick();

        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        assertEquals(AuthenticationActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(12358, check.requestCode);
        assertFalse(UserInfo.isLogin(app));
    }
}
