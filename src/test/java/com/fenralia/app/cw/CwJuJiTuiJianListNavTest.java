package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gathered recommendations (code 60): the named columns' most read articles and the newest tips, each group under its title; a tip opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CwJuJiTuiJianListNavTest {

    @Test
    public void theGroupsAreListedAndATipOpens() throws Exception {
        PkTestServer.pointAtStubServer();
        Fragment column = PkTestServer.openNavigate("60", "11", "聚集");
        assertTrue(column instanceof CwJuJiTuiJianListNav);

        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        CwJuJiTuiJianListAdapter rows = (CwJuJiTuiJianListAdapter) list.getInnerAdapter();
        // the page draws frames without end (idle() would not return): run the main looper task by task
        long end = System.currentTimeMillis() + 10_000;
        while (rows.getItemCount() == 0 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.yield();
        }
        // 推荐: title + 6, 科技: title + 6, 爆料: title + the 4 tips
        assertEquals(19, rows.getItemCount());
        assertEquals("爆料", ((CwTuiJianGroupTitle) rows.getItem(14)).getTitle());

        ColumnPage.tapRow(list, list.getHeadersCount() + 18);
        Intent opened = shadowOf(column.requireActivity()).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
