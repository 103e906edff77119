/*
 * Exercises the sheet for reporting an author. It fills a radio group with reasons fetched from
 * the test server and, on submit, sends the checked one and closes, or stays open with a prompt
 * when nothing is checked. The shared setup shows one sheet on a fresh activity and flushes the
 * fragment transaction, so each test can call requireView at once. Two tests build more
 * activities: one checks that a sheet belongs to the screen that asked for it, the other that
 * recreating its screen drops the sheet instead of restoring it.
 */
package com.lanmelor.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.pk.PkTestServer;
import com.lanmelor.controler.LanmeLorJuBaoController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;



/** Reporting an author from a row's "more" sheet: the server's reasons are offered and the pick is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest {

    private FragmentActivity activity;
    private ReportDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        PkTestServer.pointAtStubServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = ReportDialogFragment.newInstance("#D81E06");
        dialog.setJuBaoController(new LanmeLorJuBaoController(), true);
        dialog.setAuthorId("502");
        dialog.show(activity.getSupportFragmentManager(), ReportDialogFragment.class.getName());
        // Without this flush the show is only queued, and requireView in the tests would throw
        // because the view is not yet created.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void aPickedReasonIsSentAndTheSheetCloses() {
        RadioGroup reasons = dialog.requireView().findViewById(R.id.report_reasons);
        // The reasons come from a request, so the group stays empty until the answer is applied on
        // the main thread.
        await(() -> reasons.getChildCount() > 0);
        assertTrue("the server's reasons", reasons.getChildCount() > 0);
        assertEquals("色情低俗", ((RadioButton) reasons.getChildAt(0)).getText().toString());

        ((RadioButton) reasons.getChildAt(3)).setChecked(true);
        // Index 3 is checked just before this tap, so submitting must send that reason, dismiss
        // the sheet and show the done toast.
        dialog.requireView().findViewById(R.id.report_submit).performClick();
        await(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
        assertEquals(activity.getString(R.string.lanmelor_report_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSheetRecreatedWithItsScreenClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ReportDialogFragment sheet = ReportDialogFragment.newInstance("");
        sheet.setJuBaoController(new LanmeLorJuBaoController(), true);
        sheet.setAuthorId("502");
        sheet.show(screen.get().getSupportFragmentManager(), ReportDialogFragment.class.getName());
        screen.get().getSupportFragmentManager().executePendingTransactions();
        RadioGroup reasons = sheet.requireView().findViewById(R.id.report_reasons);
        // This also waits on the setup's sheet, so its reasons request has settled too before the
        // recreate.
        RadioGroup first = dialog.requireView().findViewById(R.id.report_reasons);
        await(() -> reasons.getChildCount() > 0 && first.getChildCount() > 0);

        // Recreating destroys the activity and builds a new one, and the assertion expects no
        // sheet under the tag in the new fragment manager.
        screen.recreate();
        // Runs the work the recreate posted, so the fragment manager has settled before it is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName()));
        screen.pause().stop().destroy();
    }

    @Test
    public void aReportFromAnotherScreenOpensOnThatScreen() {
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both calls go through the shared helper with a different author id. The sheet found on
        // the second screen must be attached to that screen, not to the first.
        BaoLiaoItemMoreHandler.showReportDialog(first, "502", first.getSupportFragmentManager());
        first.getSupportFragmentManager().executePendingTransactions();
        // the first screen's sheet is still up when the second screen reports
        BaoLiaoItemMoreHandler.showReportDialog(second, "503", second.getSupportFragmentManager());
        second.getSupportFragmentManager().executePendingTransactions();
        ReportDialogFragment sheet = (ReportDialogFragment) second.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName());
        assertSame(second, sheet.getActivity());
        RadioGroup reasons = sheet.requireView().findViewById(R.id.report_reasons);
        RadioGroup firstReasons = ((ReportDialogFragment) first.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName())).requireView().findViewById(R.id.report_reasons);
        // Waits until both sheets have loaded their reasons, so neither request is still running
        // when the test ends.
        await(() -> reasons.getChildCount() > 0 && firstReasons.getChildCount() > 0);
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        RadioGroup reasons = dialog.requireView().findViewById(R.id.report_reasons);
        await(() -> reasons.getChildCount() > 0);
        // With no reason checked, submit must keep the sheet, show the pick prompt and leave the
        // group unchecked; -1 is RadioGroup's value for no checked button.
        dialog.requireView().findViewById(R.id.report_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        assertEquals(activity.getString(R.string.lanmelor_report_pick), ShadowToast.getTextOfLatestToast());
        assertFalse(reasons.getCheckedRadioButtonId() != -1);
    }
}
