/*
 * One test follows an author from a tips column and checks that the followed list shows only that
 * author's tips. It then unfollows from the list and opens the column again to see the button
 * reset. open shows each fragment in turn in one host: it replaces the content fragment, waits out
 * the delayed refresh, and returns the inner adapter once it holds the expected count. The follow
 * state read by both lists lives in the BaoLiaoAttentionKt list and map, which are cleared at the
 * start.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Following a tip's author from the tips list: the followed list (BaoLiaoAttentionListFragment) then shows that author's tips only, until they are unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoAttentionListFragmentTest {

    private static BaoLiaoNavListAdapter open(FragmentActivity host, Fragment fragment, int count) {
        Bundle args = new Bundle();
        args.putString("id", "29");
        fragment.setArguments(args);
        // replace, not add, leaves only the new fragment in android.R.id.content, so
        // findFragmentById later returns the followed-list fragment.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the list refreshes 200 ms after it opens
        RecyclerViewHF list = fragment.requireView().findViewById(R.id.recyclerView);
        BaoLiaoNavListAdapter rows = (BaoLiaoNavListAdapter) list.getInnerAdapter();
        // count is the row count expected from the stub server: 3 for column 29, and 2 for the
        // followed list once 501 is followed.
        PkTestServer.await(() -> rows.getItemCount() == count);
        list.measure(0, 0);
        // Layout at 1080 by 1920 creates the view holders that findViewHolderForAdapterPosition
        // needs.
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    @Test
    public void followingAnAuthorListsTheirTips() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "502").put("nickname", "李老师"), app);
        BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().clear();
        BaoLiaoAttentionKt.getMap().clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BaoLiaoListFragment column = new BaoLiaoListFragment();
        BaoLiaoNavListAdapter tips = open(host, column, 3);
        assertEquals("501", tips.getItem(0).getUid());
        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        // Adapter positions count the header rows, so getHeadersCount() is the position of the
        // first tip, whose author is 501.
        TextView follow = list.findViewHolderForAdapterPosition(list.getHeadersCount()).itemView.findViewById(R.id.baoniaoguanzhu);
        follow.performClick();
        PkTestServer.await(follow::isSelected);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", follow.getText().toString()); // the row redraws from the followed map
        assertTrue(BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().contains("501"));

        BaoLiaoNavListAdapter followed = open(host, new BaoLiaoAttentionListFragment(), 2);
        assertEquals(2, followed.getItemCount());
        assertEquals("501", followed.getItem(0).getUid());
        assertEquals("501", followed.getItem(1).getUid());

        // unfollowing from a row's menu empties the list
        BaoLiaoAttentionListFragment attention = (BaoLiaoAttentionListFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerViewHF rows = attention.requireView().findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(rows.getHeadersCount()).itemView.findViewById(R.id.moreIcon).performClick();
        // After the more icon is clicked, the menu choice is made by calling itemClicked(0, null)
        // on the fragment directly.
        attention.itemClicked(0, null);
        // followed is the adapter that open returned earlier, so this wait watches the same list
        // empty after the unfollow.
        PkTestServer.await(() -> followed.getItemCount() == 0);
        assertEquals(0, followed.getItemCount());
        assertTrue(BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().isEmpty());
        BaoLiaoListFragment again = new BaoLiaoListFragment();
        // A fresh column fragment is opened so its follow button comes from rows built after the
        // unfollow.
        open(host, again, 3);
        RecyclerViewHF rows2 = again.requireView().findViewById(R.id.recyclerView);
        assertEquals("关注", ((TextView) rows2.findViewHolderForAdapterPosition(rows2.getHeadersCount()).itemView.findViewById(R.id.baoniaoguanzhu)).getText().toString());
    }
}
