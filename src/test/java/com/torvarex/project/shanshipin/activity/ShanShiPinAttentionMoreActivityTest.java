/*
 * Opens the all-subscriptions screen on the test server and checks that it builds one tab per
 * author field, with the first tab listing that field's accounts. The test waits for the pager's
 * adapter, which appears only after the fields arrive. It then waits for the first tab's fragment
 * to create its ListView and fill it from a further request.
 */
package com.torvarex.project.shanshipin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.lanmelor.activity.SubscribeMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "All subscriptions" (the component's 102 entry): a tab per author field, each listing that field's accounts. */
@RunWith(RobolectricTestRunner.class)
public class ShanShiPinAttentionMoreActivityTest {

    @Test
    public void tabsPerFieldListTheFieldsAccounts() throws Exception {
        // The start sets up xUtils, which the self-media requests go through.
        org.xutils.x.Ext.init(PkTestServer.pointAtStubServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeMoreActivity.class).putExtra("title", "全部订阅");
        // visible() attaches the activity's window, so its views are laid out as on a shown
        // screen.
        SubscribeMoreActivity page = Robolectric.buildActivity(SubscribeMoreActivity.class, intent).setup().visible().get();
        ViewPager pager = page.findViewById(R.id.viewPager);
        PkTestServer.await(() -> pager.getAdapter() != null);
        // Five tabs, one per field the server returned; the first is expected to be the field
        // whose accounts are checked below.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("时政", pager.getAdapter().getPageTitle(0));

        // The adapter is cast to the nested adapter type to reach getItem, which returns the
        // fragment for a tab.
        ShanShiPinAttentionMoreActivity.TabViewPagerAdapter tabs = (ShanShiPinAttentionMoreActivity.TabViewPagerAdapter) pager.getAdapter();
        // Both the view and its single row arrive asynchronously, so the wait checks that the view
        // exists before counting rows.
        PkTestServer.await(() -> tabs.getItem(0).getView() != null && ((ListView) tabs.getItem(0).getView()).getCount() == 1);
        ListView accounts = (ListView) tabs.getItem(0).getView();
        assertEquals(1, accounts.getCount());
        assertEquals("城市观察", accounts.getItemAtPosition(0));
    }
}
