/*
 * Shows the subscription panel on a bare Robolectric activity with member 501 signed in, then taps
 * its okay button. It checks the ConfiguRation flag "SUB_501" before and after the tap. The flag
 * must still be false while the panel is only showing. So the true value read afterwards can only
 * come from the tap, and the same tap must also dismiss the dialog.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subscription panel after sign-in: "好" closes it and it is not offered to that reader again. */
@RunWith(RobolectricTestRunner.class)
public class SubPanelDialogTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Test
    public void closingItRemembersTheReader() throws Exception {
        PkTestServer.signIn(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubPanelDialog panel = new SubPanelDialog(activity);
        panel.show();
        // This check runs after show() and before the tap, so opening the panel must not set the
        // flag. The default of false also covers the case where the key was never stored.
        assertFalse(new ConfiguRation(activity).getShardBoolean("SUB_501", false));
        panel.findViewById(R.id.subPanelOkay).performClick();
        assertFalse(panel.isShowing());
        assertTrue(new ConfiguRation(activity).getShardBoolean("SUB_501", false));
    }
}
