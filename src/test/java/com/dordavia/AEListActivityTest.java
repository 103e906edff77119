/*
 * Robolectric tests that walk the template flow against the stub server: the list screen loads its
 * categories, a tap on a template opens the detail screen, and tapping use there downloads the
 * template and then opens either the media picker or the preview. setUp points the editor's lists
 * at the stub server before each test. openTemplate and useTemplate are chained in that order,
 * because the second takes the detail intent the first returns.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordavia.ae.model.AETemplateInfo;
import com.fenralia.app.appfactory.StubLog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class AEListActivityTest {

    @Before
    public void setUp() {
        MediaFiles.useTemplateServer();
    }

    /**
     * Gives the view a fixed 720 by 1280 size so a RecyclerView lays out its rows; without it
     * findViewHolderForAdapterPosition and getChildAt would have nothing to return.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The list's tap on a template: the detail screen's intent. */
    private Intent openTemplate(int category, int position) throws InterruptedException {
        AEListActivity list = Robolectric.buildActivity(AEListActivity.class).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The categories arrive asynchronously, so the test waits for both tabs before reading the
        // second one's title.
        StubLog.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("旅行", tabs.getTabAt(1).getText().toString());
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Jumps without smooth scrolling, then idles the main looper so the chosen page's fragment
        // exists before its view is looked up.
        pager.setCurrentItem(category, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the fragment up by the category index, which relies on the fragment manager
        // listing the pages' fragments in tab order.
        RecyclerView grid = list.getSupportFragmentManager().getFragments().get(category).getView()
                .findViewById(R.id.rvTemplates);
        StubLog.waitFor(() -> grid.getAdapter().getItemCount() > position);
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AEDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private AEDetailActivity useTemplate(Intent detail) throws InterruptedException {
        ArrayList<AETemplateInfo> templates = detail.getParcelableArrayListExtra("param_ae_list");
        // Deletes any zip left by an earlier run so the use tap has to download the template
        // again; the first test then checks the file exists.
        new File(AEDetailActivity.zipPath(templates.get(detail.getIntExtra("param_ae_position", 0)))).delete();
        AEDetailActivity activity = Robolectric.buildActivity(AEDetailActivity.class, detail).setup().get();
        RecyclerView pages = activity.findViewById(R.id.rvAEList);
        layout(pages);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pages.getChildAt(0);
        // Waits for the cover to disappear before tapping use, since the tap is only meaningful
        // once the page is showing its template.
        StubLog.waitFor(() -> page.findViewById(R.id.aeCover).getVisibility() == View.GONE);
        page.findViewById(R.id.aeUse).performClick();
        return activity;
    }

    @Test
    public void aTemplateIsDownloadedAndAsksForTheMediaItTakes() throws Exception {
        Intent detail = openTemplate(0, 0);
        assertEquals(2, detail.<AETemplateInfo>getParcelableArrayListExtra("param_ae_list").size());
        AEDetailActivity activity = useTemplate(detail);
        StubLog.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must be asked for exactly two media; a missing extra reads as -1 and fails
        // the check.
        assertEquals(2, picker.getIntExtra(SelectMediaActivity.EXTRA_LIMIT, -1));
        AETemplateInfo first = detail.<AETemplateInfo>getParcelableArrayListExtra("param_ae_list").get(0);
        assertTrue(new File(AEDetailActivity.zipPath(first)).exists());
    }

    @Test
    public void aTemplateWithoutMediaGoesToThePreviewWhichCannotSaveUnlicensed() throws Exception {
        AEDetailActivity activity = useTemplate(openTemplate(0, 1));
        StubLog.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AEPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AEPreviewActivity screen = Robolectric.buildActivity(AEPreviewActivity.class, preview).setup().get();
        assertEquals("生日派对", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        screen.findViewById(R.id.btnRight).performClick();
        // Saving from the preview only shows the unlicensed message, because the editor engine
        // runs without a licence here.
        assertEquals(screen.getString(R.string.editor_engine_unlicensed), ShadowToast.getTextOfLatestToast());
    }
}
