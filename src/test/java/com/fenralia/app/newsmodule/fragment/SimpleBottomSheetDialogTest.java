/*
 * Each test builds a SimpleBottomSheetDialog on a plain Activity, with a listener that records
 * each reported choice in clicks. It then taps a view in the sheet and idles the main looper so
 * that posted dismissal and callbacks run. Finally it checks whether the sheet still shows and
 * what was recorded.
 */
package com.fenralia.app.newsmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The bottom sheet a list row's "more" opens: its choices report their position and the row's data. */
@RunWith(RobolectricTestRunner.class)
public class SimpleBottomSheetDialogTest {

    private Activity activity;
    private final List<Object[]> clicks = new ArrayList<>();
    /**
     * Each choice is stored as [position, tag data].
     */
    private final SimpleBottomSheetDialog.ItemClickListener listener = (index, tagData) -> clicks.add(new Object[]{index, tagData});

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tappingAChoiceClosesTheSheetAndReportsItsPositionWithTheRowData() {
        Object row = new Object();
        SimpleBottomSheetDialog sheet = new SimpleBottomSheetDialog(activity, listener);
        // The tag data set before show is the object the listener gets back.
        sheet.setTagData(row);
        sheet.show(new String[]{"屏蔽此人", "不感兴趣", "举报"});

        // show adds one child per string to bitemContainer, in the order given.
        LinearLayout choices = sheet.findViewById(R.id.bitemContainer);
        assertEquals(3, choices.getChildCount());
        assertEquals("不感兴趣", ((TextView) choices.getChildAt(1)).getText().toString());

        choices.getChildAt(1).performClick();
        // Idling runs the work the tap posted before the sheet's state is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(sheet.isShowing());
        assertEquals(1, clicks.size());
        assertEquals(1, clicks.get(0)[0]);
        // assertSame requires the very object set as tag data.
        assertSame(row, clicks.get(0)[1]);
    }

    @Test
    public void closeDismissesWithoutAChoice() {
        SimpleBottomSheetDialog sheet = new SimpleBottomSheetDialog(activity, listener);
        sheet.show(new String[]{"a", "b"});
        assertTrue(sheet.isShowing());

        // The close view dismisses the sheet, and no choice may be reported.
        sheet.findViewById(R.id.tv_close).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(sheet.isShowing());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void shortVideoSheetReplacesTheListWithItsThreeFixedChoices() {
        SimpleBottomSheetDialog sheet = new SimpleBottomSheetDialog(activity, listener);
        // showPK uses a layout without bitemContainer, so even an empty array leaves its fixed
        // choices in place.
        sheet.showPK(new String[0]);

        assertNull(sheet.findViewById(R.id.bitemContainer));
        sheet.findViewById(R.id.tv_3).performClick();
        ShadowLooper.idleMainLooper();

        // tv_3 reports position 2.
        assertEquals(2, clicks.get(0)[0]);
        assertFalse(sheet.isShowing());
    }
}
