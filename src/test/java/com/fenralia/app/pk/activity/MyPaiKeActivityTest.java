/*
 * Sends a user-centre element of type 103 through ComponentClickUtils, using
 * PkTestServer.tapComponentEntry with its double-tap guard reset, and expects
 * MyBaoLiaoListActivity to start. That activity is built from the recorded intent and its list is
 * awaited until member 501's two works are bound. Tapping the second work must then start
 * PkDetailActivity with position 1 and uid 501.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My tips" in the user centre (element type 103): My videos with one's own works, a work opening the works pager. */
@RunWith(RobolectricTestRunner.class)
public class MyPaiKeActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void ownWorksAreListedAndOpenThePager() throws Exception {
        PkTestServer.signIn(app);
        AppCompatActivity centre = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PkTestServer.tapComponentEntry(centre, new JSONObject().put("type", 103).put("title", "我的爆料"));
        Intent mine = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyBaoLiaoListActivity.class.getName(), mine.getComponent().getClassName());

        // The MyBaoLiaoListActivity built here is assigned to a MyPaiKeActivity variable. So it
        // must be a MyPaiKeActivity, and its list is looked up by the same recyclerView id.
        MyPaiKeActivity page = Robolectric.buildActivity(MyBaoLiaoListActivity.class, mine).setup().get();
        RecyclerView works = page.findViewById(R.id.recyclerView);
        await(() -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0);
        assertEquals("读者小王's two videos", 2, works.getAdapter().getItemCount());

        // Layout is needed before there are child views to click. Child 1 is the second work, and
        // that index is what must arrive as the position extra.
        works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        works.layout(0, 0, 1080, 1920);
        works.getChildAt(1).performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(PkDetailActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        assertEquals("501", pager.getStringExtra("uid"));
    }
}
