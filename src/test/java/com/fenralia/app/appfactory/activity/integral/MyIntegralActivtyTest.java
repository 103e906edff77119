package com.fenralia.app.appfactory.activity.integral;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.model.news.ArticleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


/** Points: opening the page signs the user in for today, then shows the total and the tasks. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivtyTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = StubLog.signedInReader();
    }

    @Test
    public void todaysSignInIsDoneOnceAndTheTasksAreListed() throws Exception {
        ActivityController<MyIntegralActivty> opening = Robolectric.buildActivity(MyIntegralActivty.class).create();
        MyIntegralActivty page = opening.get();
        ListView tasks = page.findViewById(R.id.intagral_list);
        TextView total = page.findViewById(R.id.integral_text);
        // The page asks for the tasks on resume and again after the sign-in; the first answer (with the total
        // before the sign-in) may land last and show the old total again, so the list's changes are watched
        // from before the first request for the sign-in's refresh (4 tasks, 11 points).
        boolean[] refreshed = {false};
        tasks.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] |= tasks.getAdapter().getCount() == 4 && "11".equals(total.getText().toString());
            }
        });
        opening.start().postCreate(null).resume().visible();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog signed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.qiandao_chenggong), shadowOf(signed).getTitle().toString());

        waitFor(() -> refreshed[0]);
        assertEquals("已连续签到1天，获得5积分，现有11积分", shadowOf(signed).getMessage().toString());

        shadowOf(tasks).performItemClick(1);
        Intent task = shadowOf(page).getNextStartedActivity();
        assertEquals(DayIntegralActivty.class.getName(), task.getComponent().getClassName());
        assertEquals("阅读文章", ((ArticleItem) task.getParcelableExtra("task")).getTitle());

        // a second visit the same day finds the sign-in done and asks nothing
        ShadowAlertDialog.reset();
        MyIntegralActivty again = Robolectric.buildActivity(MyIntegralActivty.class).setup().get();
        ListView tasksAgain = again.findViewById(R.id.intagral_list);
        waitFor(() -> tasksAgain.getAdapter().getCount() == 4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("11", ((TextView) again.findViewById(R.id.integral_text)).getText().toString());
    }
}
