/*
 * Opens the user centre's subscription entries by tapping a component entry of type 101 or 102 and
 * follows the started Intent into the real activity. setUp points the app at the stub server and
 * signs in, so the lists load for a member. Lists fill asynchronously, so each check first awaits
 * an adapter with items. Views are then measured and laid out before their rows are read.
 */
package com.lanmelor.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.torvarex.project.shanshipin.fragment.ShanShiPinAttentionAccountList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user centre's subscriptions: my subscriptions (element type 101) and all subscriptions by field (type 102). */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    private Application app;
    private AppCompatActivity centre;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
        PkTestServer.signIn(app);
        // A plain AppCompatActivity is enough to host the tap; only the Intent it starts is used.
        centre = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Intent tap(int type, String title) throws Exception {
        // The entry carries only type and title, and the next started activity shows where that
        // type leads.
        PkTestServer.tapComponentEntry(centre, new JSONObject().put("type", type).put("title", title));
        return shadowOf(centre).getNextStartedActivity();
    }

    private static void layOut(View list) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create row views;
        // without it getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void mySubscriptionsListTheFollowedAuthors() throws Exception {
        Intent opened = tap(101, "我的订阅");
        assertEquals(MySubscribeActivity.class.getName(), opened.getComponent().getClassName());
        MySubscribeActivity page = Robolectric.buildActivity(MySubscribeActivity.class, opened).setup().get();
        assertEquals("我的订阅", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // The adapter is attached and filled after the network answer, so the count is polled, not
        // read at once.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The signed-in member follows exactly one author in the seeded data.
        assertEquals(1, rows.getAdapter().getItemCount());
        layOut(rows);
        assertEquals("李老师", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void allSubscriptionsShowAFieldsAccounts() throws Exception {
        Intent opened = tap(102, "全部订阅");
        assertEquals(SubscribeMoreActivity.class.getName(), opened.getComponent().getClassName());
        SubscribeMoreActivity page = Robolectric.buildActivity(SubscribeMoreActivity.class, opened).setup().get();
        ViewPager fields = page.findViewById(R.id.viewPager);
        await(() -> fields.getAdapter() != null && fields.getAdapter().getCount() > 0);
        assertEquals("时政", fields.getAdapter().getPageTitle(0).toString());

        // The account-list fragment is added after the fields load, so its presence is awaited
        // first.
        await(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShanShiPinAttentionAccountList));
        ListView accounts = (ListView) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShanShiPinAttentionAccountList).findFirst().get().requireView();
        await(() -> accounts.getAdapter().getCount() > 0);
        assertTrue(accounts.getAdapter().getCount() > 0);
        // Each adapter item is the account's name as a string.
        assertEquals("城市观察", accounts.getAdapter().getItem(0));
    }
}
