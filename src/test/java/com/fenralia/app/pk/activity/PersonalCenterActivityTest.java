/*
 * Tests PersonalCenterActivity against the stub server. setUp signs member 501 in and posts a like
 * from 502 on article 5001, so the praised tab has one entry. The tests read the profile name and
 * works count and switch to the praised tab. They open the follow list, recreate the activity to
 * see the works tab restored, and sign 502 in to follow two members and compare the button's
 * one-way and mutual texts. The two helpers pull a tab's RecyclerView out of the support fragment
 * manager.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.form;
import static com.fenralia.app.pk.PkTestServer.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.activity.fragment.BePraisedFragment;
import com.fenralia.app.pk.activity.fragment.WorksFragment;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The signed-in user's personal centre: profile from the server, the works and praised tabs, the way to its follow list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private Application app;
    private JSONObject meta;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
        meta = PkTestServer.signIn(app);
        // The type 5 like by 502 on 5001 is the server-side data behind the praised tab count of 1
        // asserted below.
        post("api/content/support", form("article_id", "5001", "uid", "502", "type", "5"));
    }

    /**
     * Returns null until a BePraisedFragment exists and has a view. That lets it be polled inside
     * await before the tab has been created.
     */
    private static RecyclerView praised(PersonalCenterActivity centre) {
        return centre.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BePraisedFragment && f.getView() != null)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.recyclerView)).findFirst().orElse(null);
    }

    @Test
    public void ownCentreShowsTheProfileAndOpensTheFollowList() throws Exception {
        String uid = meta.getString("userid");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", uid)).setup().get();
        TextView name = centre.findViewById(R.id.tv_name1);
        // The profile arrives from the server after setup, so the name is awaited before it is
        // asserted.
        await(() -> "读者小王".contentEquals(name.getText()));
        assertEquals("读者小王", name.getText().toString());
        TextView works = centre.findViewById(R.id.tv_works_num);
        await(() -> "2".contentEquals(works.getText()));
        assertEquals("the works tab counts the two videos", "2", works.getText().toString());

        centre.findViewById(R.id.co_hz).performClick();
        // Tapping co_hz brings up the praised tab. Its fragment and adapter appear later, hence
        // the poll on both.
        await(() -> praised(centre) != null && praised(centre).getAdapter() != null);
        assertEquals("李老师's like on 傍晚的南湖", 1, praised(centre).getAdapter().getItemCount());

        centre.findViewById(R.id.lin_gz).performClick();
        Intent follow = shadowOf(centre).getNextStartedActivity();
        assertEquals(GZFSActivity.class.getName(), follow.getComponent().getClassName());
        // The follow list is opened with type 1 and the centre's own uid passed as user_id.
        assertEquals(1, follow.getIntExtra("type", 0));
        assertEquals(uid, follow.getStringExtra("user_id"));
    }

    @Test
    public void recreatedCentreKeepsItsTabsForTheSameUser() throws Exception {
        ActivityController<PersonalCenterActivity> centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", meta.getString("userid"))).setup();
        TextView works = centre.get().findViewById(R.id.tv_works_num);
        await(() -> "2".contentEquals(works.getText()));

        // recreate replaces the activity object, so every lookup after this goes through
        // centre.get() rather than the views found before.
        centre.recreate();
        await(() -> works(centre.get()) != null && works(centre.get()).getAdapter() != null);
        assertEquals("the restored works tab still lists 读者小王's two videos", 2, works(centre.get()).getAdapter().getItemCount());
    }

    /**
     * Same search as praised, but for WorksFragment. After recreation the restored fragment can be
     * present before its view is, so fragments without a view are skipped.
     */
    private static RecyclerView works(PersonalCenterActivity centre) {
        return centre.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WorksFragment && f.getView() != null)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.recyclerView)).findFirst().orElse(null);
    }

    @Test
    public void followingAnotherUserShowsOneWayOrBothWays() throws Exception {
        // Signs 502 in after setUp signed in 501, so the follow taps below are made as 502.
        PkTestServer.signIn(app, "13800000002", "hello5678");
        // 503 has no follow back toward 502, so the button shows yiguanzhu. The seed data has 501
        // already following 502, so following 501 must give the mutual text hxyiguanzhu.
        assertEquals("城市观察 does not follow 李老师", app.getString(R.string.yiguanzhu), follow("503", "城市观察"));
        assertEquals("读者小王 follows 李老师", app.getString(R.string.hxyiguanzhu), follow("501", "读者小王"));
        // A fresh centre for 501 shows that the mutual state comes back when the page is loaded
        // again, not only right after the tap.
        TextView again = Robolectric.buildActivity(PersonalCenterActivity.class, new Intent(app, PersonalCenterActivity.class).putExtra("uid", "501")).setup().get().findViewById(R.id.tv_gz);
        await(again::isSelected);
        assertEquals("reopened on the mutual follow", app.getString(R.string.hxyiguanzhu), again.getText().toString());
    }

    /** Taps 关注 on uid's centre: what the button says after the server's reply. */
    private String follow(String uid, String name) {
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", uid)).setup().get();
        TextView button = centre.findViewById(R.id.tv_gz);
        // Waits for the loaded name and for a click listener on the button, since a click with no
        // listener set does nothing.
        await(() -> name.contentEquals(((TextView) centre.findViewById(R.id.tv_name1)).getText()) && button.hasOnClickListeners());
        button.performClick();
        // The button turns selected once the server has replied; only then is its text read.
        await(button::isSelected);
        return button.getText().toString();
    }
}
