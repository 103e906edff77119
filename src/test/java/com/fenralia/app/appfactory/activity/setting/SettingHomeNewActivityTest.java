package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


/** The settings page: the image cache's size and clearing it, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeNewActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = StubLog.signedInReader();
        Glide.tearDown(); // Glide is one per process: this test's cache folder, not an earlier test's
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            out.write(new byte[512 * 1024]);
        }
        SettingHomeNewActivity page = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        TextView size = page.findViewById(R.id.setting_cache);
        waitFor(() -> "0.5MB".equals(size.getText().toString()));

        page.findViewById(R.id.clearCacheLayout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0MB".equals(size.getText().toString()));
        assertEquals(page.getString(R.string.clearcachecomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutForgetsTheUserAndClosesThePage() throws Exception {
        SettingHomeNewActivity page = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        TextView exit = page.findViewById(R.id.exitAccount);
        Thread.sleep(600); // the page drops a tap that comes within 500 ms of the one before (another test's)
        exit.performClick();

        assertFalse(UserInfo.isLogin(app));
        assertTrue(page.isFinishing());
    }
}
