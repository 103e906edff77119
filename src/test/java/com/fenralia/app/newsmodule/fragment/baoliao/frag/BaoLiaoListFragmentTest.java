/*
 * Two tests host BaoLiaoListFragment for column 29 in a plain FragmentActivity and run the main
 * looper past the delayed refresh. Each waits for the inner adapter of the header list to reach a
 * count, lays the list out and checks the first row. The first expects three tips, and a click on
 * the first that starts BaoLiaoDetailActivity with id 5001. The second posts a text-only tip first
 * and expects it at the top, shown in a pure-text row.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A tips column (BaoLiaoListFragment): its published tips from the server, newest first; a tap opens the tip's page. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoListFragmentTest {

    @Test
    public void aColumnListsItsTipsAndATapOpensOne() throws Exception {
        PkTestServer.pointAtStubServer();
        BaoLiaoListFragment fragment = new BaoLiaoListFragment();
        Bundle args = new Bundle();
        args.putString("id", "29");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the list refreshes 200 ms after it opens

        RecyclerViewHF list = fragment.requireView().findViewById(R.id.recyclerView);
        BaoLiaoNavListAdapter tips = (BaoLiaoNavListAdapter) list.getInnerAdapter();
        PkTestServer.await(() -> tips.getItemCount() == 3);
        assertEquals(3, tips.getItemCount());
        // Item 0 is the newest tip, which in the stub server's data is the one titled 傍晚的南湖.
        assertEquals("傍晚的南湖", tips.getItem(0).getTitle());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // The first tip sits after the header rows, so its adapter position is getHeadersCount(),
        // not 0.
        list.findViewHolderForAdapterPosition(list.getHeadersCount()).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The id travels as a long extra, and 0 is the default returned when it is missing.
        assertEquals(5001L, opened.getLongExtra("id", 0));
    }

    @Test
    public void aTipWithoutPicturesIsListedAsAText() throws Exception {
        PkTestServer.pointAtStubServer();
        // The tip is posted to catalog 61 for uid 501 before the fragment opens. Column 29 is then
        // expected to list four tips with this one first.
        PkTestServer.post("api/com/revelation/add", PkTestServer.form("catalogId", "61", "uid", "501", "content", "桥下的积水退了"));
        BaoLiaoListFragment fragment = new BaoLiaoListFragment();
        Bundle args = new Bundle();
        args.putString("id", "29");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        RecyclerViewHF list = fragment.requireView().findViewById(R.id.recyclerView);
        BaoLiaoNavListAdapter tips = (BaoLiaoNavListAdapter) list.getInnerAdapter();
        PkTestServer.await(() -> tips.getItemCount() == 4);
        assertEquals("桥下的积水退了", tips.getItem(0).getContent());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // the text row is made (its holder has no subscriber of its own)
        assertSame(BaoLiaoNavListPureTxtHolder.class, list.findViewHolderForAdapterPosition(list.getHeadersCount()).getClass());
    }
}
