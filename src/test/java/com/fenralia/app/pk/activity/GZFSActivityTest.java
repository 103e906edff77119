/*
 * Signs member 502 in and opens that member's own personal centre. It taps the fans entry and
 * builds GZFSActivity from the intent the centre started, so the list gets exactly the extras the
 * centre passes. It then checks the single fan row, 501. It follows that fan back through the
 * row's 关注 button and confirms the follow on the server's attention list. Last, it taps the row
 * and expects 501's centre to be started.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fan list of one's own centre: the fans from the server, following one back, and a fan's centre. */
@RunWith(RobolectricTestRunner.class)
public class GZFSActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void fansAreListedAndCanBeFollowedBack() throws Exception {
        PkTestServer.signIn(app, "13800000002", "hello5678");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", "502")).setup().get();
        centre.findViewById(R.id.lin_fs).performClick();
        Intent fans = shadowOf(centre).getNextStartedActivity();
        GZFSActivity list = Robolectric.buildActivity(GZFSActivity.class, fans).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // await gives up quietly after ten seconds. The next line asserts an exact count of one,
        // which also catches a list that never filled.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue("读者小王 follows 李老师", rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Robolectric does not lay views out by itself. Measuring and laying the list out at 1080
        // by 1920 makes the adapter bind rows, so that getChildAt(0) returns a row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("读者小王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        TextView follow = row.findViewById(R.id.tv_gz);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The selected state changes only after the server's reply, so it is the signal to wait
        // on.
        await(follow::isSelected);
        assertTrue(follow.isSelected());
        // Read straight from the stub server for user 502. The follow just made must put 501 first
        // in that list.
        JSONObject following = new JSONObject(PkTestServer.get("api/member/attention?user_id=502&page=1&perPage=15&type=1"));
        assertEquals("501", following.getJSONObject("data").getJSONArray("meta").getJSONObject(0).getString("id"));

        row.performClick();
        Intent fanCentre = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), fanCentre.getComponent().getClassName());
        assertEquals("501", fanCentre.getStringExtra("uid"));
    }
}
