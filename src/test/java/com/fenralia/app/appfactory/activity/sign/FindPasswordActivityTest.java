/*
 * Walks the forgotten-password flow through four activities, each built from the intent the
 * previous one started. FindPasswordActivity sends the SMS and finishes; VerificationActivity
 * takes the code read from the StubLog rule's log and finishes; ResetPasswordWithForgetActivity
 * takes the new password twice and then starts ReSetPasswordSuccessActivity. A final sign-in with
 * the new password ends the test.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.appfactory.view.VerificationCodeInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forgotten password in three steps: the phone, the SMS code, the new password; then it signs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Rule
    public final StubLog log = new StubLog();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewPasswordSetWithTheSmsCodeSignsIn() throws Exception {
        FindPasswordActivity phone = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone_number)).setText("13800000001");
        // The page finishes only after the server has answered, so waiting on isFinishing also
        // waits for the send.
        phone.findViewById(R.id.bt_send_verification_code).performClick();
        waitFor(phone::isFinishing);
        Intent toCode = shadowOf(phone).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), toCode.getComponent().getClassName());

        // Built from the started intent, so the page gets the extras the previous step attached.
        VerificationActivity code = Robolectric.buildActivity(VerificationActivity.class, toCode).setup().get();
        VerificationCodeInputView input = code.findViewById(R.id.VerificationCodeInputView);
        // lastCode takes a regular expression, so the parentheses are escaped. The code is read
        // after the previous page has finished, which means after the SMS was logged.
        input.getEditText().setText(log.lastCode("SMS to 13800000001 \\(type 2\\)"));
        code.findViewById(R.id.bt_next_step).performClick();
        waitFor(code::isFinishing);
        Intent toReset = shadowOf(code).getNextStartedActivity();
        assertEquals(ResetPasswordWithForgetActivity.class.getName(), toReset.getComponent().getClassName());

        ResetPasswordWithForgetActivity reset = Robolectric.buildActivity(ResetPasswordWithForgetActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_password)).setText("newpass88");
        ((EditText) reset.findViewById(R.id.et_reset_password_confirm)).setText("newpass88");
        // Both password fields hold the same value.
        reset.findViewById(R.id.bt_confirm_change).performClick();
        waitFor(reset::isFinishing);
        assertEquals(ReSetPasswordSuccessActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // The test ends with this call and has no assertion after it.
        StubLog.signIn(app, "13800000001", "newpass88");
    }
}
