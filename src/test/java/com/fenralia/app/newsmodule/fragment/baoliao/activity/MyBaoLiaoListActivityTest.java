/*
 * One test saves member 502 and opens an element of type 103 from a plain AppCompatActivity host.
 * It checks that the intent targets MyBaoLiaoListActivity, then builds that activity from the same
 * intent and waits for its list to fill.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ItemTaps;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My tips", opened from a user-centre component's element of type 103: the signed-in member's own tips from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyBaoLiaoListActivityTest {

    @Test
    public void myTipsListsTheMembersOwnTips() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "502").put("nickname", "李老师"), app);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The returned intent is both checked and reused to build the next screen, so the list
        // activity gets exactly the extras that openComponent put in.
        Intent opened = ItemTaps.openComponent(home, new ComponentItem(), new JSONObject().put("id", 1).put("type", 103).put("title", "我的爆料"));
        assertEquals(MyBaoLiaoListActivity.class.getName(), opened.getComponent().getClassName());

        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class, opened).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        PkTestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Two rows are expected for member 502. The count comes from the stub server's tips for
        // that uid, not from anything set in this test.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
