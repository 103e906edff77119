/*
 * Builds a three-episode list and opens IntroduceDialog on a bare activity with a click callback.
 * It then lays out the dialog's RecyclerView by hand and idles the main looper so the rows bind,
 * and checks each row's label and what a tap does. There are two outputs. The tapped position
 * lands in picked, and the checked flags change in the same NumsBean objects the test passed in.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.bean.NumsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The episode picker of the TV-series page: names the episodes and checks the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IntroduceDialogTest {

    /**
     * Each episode carries a number string and a title made from it, so "12" gives the title
     * "title 12".
     */
    private static NumsBean episode(String num) {
        NumsBean bean = new NumsBean();
        bean.setNum(num);
        bean.setTitle("title " + num);
        return bean;
    }

    @Test
    public void pickingAnEpisodeChecksOnlyThatOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<NumsBean> data = new ArrayList<>();
        data.add(episode("1"));
        data.add(episode("12"));
        data.add(episode("special"));
        data.get(0).setChecked(true);
        // A one-element array lets the lambda below write the picked position, because a captured
        // local must be effectively final. The value -1 means the callback has not run yet.
        int[] picked = {-1};

        IntroduceDialog dialog = new IntroduceDialog(activity, 100, data, 25, position -> picked[0] = position);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand gives the list a size so it creates its child views;
        // all three rows fit within 1920 pixels.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        // Numeric episode numbers become Chinese episode labels ("1" and "12" here), while a
        // non-numeric one such as "special" is shown unchanged.
        assertEquals("第一集", ((TextView) list.getChildAt(0).findViewById(R.id.tvNum)).getText().toString());
        assertEquals("第十二集", ((TextView) list.getChildAt(1).findViewById(R.id.tvNum)).getText().toString());
        assertEquals("special", ((TextView) list.getChildAt(2).findViewById(R.id.tvNum)).getText().toString());

        // Tapping the second row should report position 1 through the callback.
        list.getChildAt(1).performClick();

        assertEquals(1, picked[0]);
        // Episode 1 started checked, so the tap must also clear that earlier choice, leaving
        // exactly one checked row.
        assertFalse(data.get(0).isChecked());
        assertTrue(data.get(1).isChecked());
        assertFalse(data.get(2).isChecked());
    }
}
