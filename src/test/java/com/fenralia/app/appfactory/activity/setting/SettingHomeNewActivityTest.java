/*
 * Tests SettingHomeNewActivity for a reader who is already signed in. openRow is the shared way to
 * tap a row: it waits out the page's double-tap guard and its cache measurement, then returns
 * whatever intent the tap started. agreementOf builds on openRow to open
 * UserAgreementDetailActivity and return the HTML it loads. The tests cover measuring and clearing
 * the image cache, signing out, two agreement rows, a font size chosen in FontSizeSettingActivity
 * shown back on its row, and the About page.
 */
package com.fenralia.app.appfactory.activity.setting;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


/** The settings page: the image cache's size and clearing it, signing out, and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeNewActivityTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = StubLog.signedInReader();
        // Must run before the cache file is written, so that Glide.getPhotoCacheDir resolves the
        // folder this test's page will measure.
        Glide.tearDown(); // Glide is one per process: this test's cache folder, not an earlier test's
    }

    /**
     * Taps a row of the page (after the half second in which the page drops a second tap, and once its
     * cache measurements have answered) and returns the page it opens.
     */
    private static Intent openRow(SettingHomeNewActivity page, int row) throws InterruptedException {
        // 600 ms is longer than the half-second window. A shorter sleep would let the click be
        // dropped, and getNextStartedActivity would return null.
        Thread.sleep(600);
        // The size text ending in "MB" marks that the measurement has answered, so the click below
        // does not race with it.
        waitFor(() -> ((TextView) page.findViewById(R.id.setting_cache)).getText().toString().endsWith("MB"));
        page.findViewById(row).performClick();
        // Returns null for rows that start no activity, such as clearing the cache or signing out;
        // the tests that tap those rows ignore the result.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Glide.getPhotoCacheDir(app), "cached.0"))) {
            // 512 * 1024 = 524288 bytes, which is 0.5 MB at 1048576 bytes per MB, matching the
            // "0.5MB" awaited below.
            out.write(new byte[512 * 1024]);
        }
        SettingHomeNewActivity page = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        TextView size = page.findViewById(R.id.setting_cache);
        waitFor(() -> "0.5MB".equals(size.getText().toString()));

        openRow(page, R.id.clearCacheLayout);
        // The cache row opens a confirmation dialog rather than an activity, which is why
        // openRow's result is dropped.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing is asynchronous, so the test waits for "0MB" before checking the toast.
        waitFor(() -> "0MB".equals(size.getText().toString()));
        assertEquals(page.getString(R.string.clearcachecomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutForgetsTheUserAndClosesThePage() throws Exception {
        SettingHomeNewActivity page = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        // The sign-out row acts as soon as it is tapped, with no dialog to confirm.
        openRow(page, R.id.exitAccount);

        assertFalse(UserInfo.isLogin(app));
        assertTrue(page.isFinishing());
    }

    /** Taps a row that opens UserAgreementDetailActivity; the server's text that page shows. */
    private static String agreementOf(int row) throws Exception {
        // Each call builds a new settings page, so the two agreement tests share no page state.
        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        Intent intent = openRow(settings, row);
        UserAgreementDetailActivity page = Robolectric.buildActivity(UserAgreementDetailActivity.class, intent).setup().get();
        WebView text = page.findViewById(R.id.wb_user_agreement_content);
        // The agreement text comes from the server, so the test waits for the first HTML load.
        waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        return shadowOf(text).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void thePrivacyRowShowsTheServersPolicy() throws Exception {
        assertTrue(agreementOf(R.id.re_privacy_policy_layout).contains("我们只在提供服务所需的范围内收集和使用您的信息。"));
    }

    @Test
    public void theDeletionRowOpensTheDeletionNotice() throws Exception {
        assertTrue(agreementOf(R.id.clearAccount).contains("注销后，账号及其数据将被删除且无法恢复。"));
    }

    @Test
    public void theChosenFontSizeIsKeptAndShownOnItsRow() throws Exception {
        ActivityController<SettingHomeNewActivity> settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup();
        TextView current = settings.get().findViewById(R.id.currentFontSize);
        // Before any choice is made, the row shows the default size's label.
        assertEquals("标准", current.getText().toString());

        Intent intent = openRow(settings.get(), R.id.imgTxtNewsDetailFont);
        FontSizeSettingActivity sizes = Robolectric.buildActivity(FontSizeSettingActivity.class, intent).setup().get();
        RadioGroup choices = sizes.findViewById(R.id.tag_radio_ModuleItem_type);
        // Taps the last choice in the radio group.
        choices.getChildAt(choices.getChildCount() - 1).performClick();
        // Pausing and resuming makes the settings page read the stored size again, and the same
        // TextView is checked afterwards.
        settings.pause().resume();

        assertEquals("超大", current.getText().toString());
    }

    @Test
    public void aboutShowsTheAppsVersionAndTheServersIntroduction() throws Exception {
        SettingHomeNewActivity settings = Robolectric.buildActivity(SettingHomeNewActivity.class).setup().get();
        // AboutUsActivity is built from the intent the About row started.
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, openRow(settings, R.id.aboutUpLayout)).setup().get();
        TextView intro = page.findViewById(R.id.tv_intro);
        // The introduction comes from the server, so the test waits until it is non-empty.
        waitFor(() -> intro.getText().length() > 0);

        assertEquals("晨光新闻：本地新闻、视频和直播，每天早上七点更新。", intro.getText().toString().trim());
        // The name must be text, a space, digits and a dot, so something like "App 3.1" passes.
        assertTrue(((TextView) page.findViewById(R.id.tv_name)).getText().toString().matches(".+ \\d+\\..*"));
    }
}
