/*
 * Tests AuthenticationActivity against the server whose log the StubLog rule reads. Each test
 * opens the page, waits for the picture to be drawn, and then reads the code the server logged for
 * that picture. A right code, typed in lowercase, must close the page with result code 12358 and
 * check_authentication set to true. A wrong code must leave the page open with the extra set to
 * false.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The picture check the password login asks for after three failures. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Rule
    public final StubLog log = new StubLog();

    /** The code the server wrote to its log for the last picture, as a tester reads it. */
    private String pictureCodeFromLog() {
        // lastCode returns null when no line in the log matches, which the assertion turns into a
        // clear failure.
        String code = log.lastCode("picture code for device");
        assertNotNull(code);
        return code;
    }

    private AuthenticationActivity openWithPicture() throws InterruptedException {
        AuthenticationActivity page = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ImageView picture = page.findViewById(R.id.image_verification_code);
        // Once the picture is drawn, its request has been served and the code logged, so
        // pictureCodeFromLog can be called safely afterwards.
        waitFor(() -> picture.getDrawable() != null);
        return page;
    }

    @Test
    public void theCodeFromThePictureClosesThePageWithAPass() throws Exception {
        AuthenticationActivity page = openWithPicture();
        ((EditText) page.findViewById(R.id.et_verification_code_number)).setText(pictureCodeFromLog().toLowerCase());

        // The code was typed in lowercase above, so this pass also checks that the comparison
        // ignores case.
        page.findViewById(R.id.bt_login).performClick();
        waitFor(page::isFinishing);

        ShadowActivity shadow = shadowOf(page);
        // 12358 is the request code LoginByPasswordActivity uses when it starts this page.
        assertEquals(12358, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("check_authentication", false));
    }

    @Test
    public void aWrongCodeKeepsThePageOpenWithAFail() throws Exception {
        AuthenticationActivity page = openWithPicture();
        // The wrong code is chosen to differ from the real one in its first character: for a
        // logged code "A7K2" the test types "BBBB", and for any other code it types "AAAA".
        String code = pictureCodeFromLog();
        ((EditText) page.findViewById(R.id.et_verification_code_number)).setText(code.startsWith("A") ? "BBBB" : "AAAA");

        page.findViewById(R.id.bt_login).performClick();
        // The page stays open on a failure, so a result intent being set is what marks the check
        // as answered.
        waitFor(() -> shadowOf(page).getResultIntent() != null);

        assertFalse(page.isFinishing());
        // The default is true, so a missing extra fails this assertion just as a true value would.
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("check_authentication", true));
    }
}
