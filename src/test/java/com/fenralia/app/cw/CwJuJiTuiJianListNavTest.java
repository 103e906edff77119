package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.Navigate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gathered recommendations (code 60): the named columns' most read articles and the newest tips, each group under its title; a tip opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CwJuJiTuiJianListNavTest {

    @Test
    public void theGroupsAreListedAndATipOpens() throws Exception {
        PkTestServer.pointAtStubServer();
        Navigate nav = new Navigate();
        nav.category = "60";
        nav.id = "11";
        nav.name = "聚集";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment column = AppModuleUtils.getNavigateFragment(nav, 0, host);
        assertTrue(column instanceof CwJuJiTuiJianListNav);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();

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

        int lastTip = list.getHeadersCount() + 18;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(lastTip);
        list.layout(0, 0, 1080, 1920);
        ArticleTestServer.forgetLastTap();
        list.findViewHolderForAdapterPosition(lastTip).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
