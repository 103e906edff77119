package com.fenralia.app.appfactory.activity.integral;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
        MyIntegralActivty page = Robolectric.buildActivity(MyIntegralActivty.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog signed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.qiandao_chenggong), shadowOf(signed).getTitle().toString());

        ListView tasks = page.findViewById(R.id.intagral_list);
        TextView total = page.findViewById(R.id.integral_text);
        waitFor(() -> tasks.getAdapter().getCount() == 4 && "11".equals(total.getText().toString()));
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
