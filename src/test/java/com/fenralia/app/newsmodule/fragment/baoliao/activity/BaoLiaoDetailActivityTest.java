/*
 * One Robolectric test drives the tip page against the stub server. It saves member 501, builds
 * the activity from an intent carrying tip id 5002, status 2 and a page URL, and waits until the
 * content text is filled. It then reads the comment badge and clicks the comment row, inspecting
 * the intent Robolectric recorded. Last, it clicks collect and reads the server's collected-tips
 * list over plain HTTP to see the result.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** A tip's page, opened as the tips list opens it: the tip from the server, its comment count; the comment button opens its comments (type 5); collecting it. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoDetailActivityTest {

    @Test
    public void theTipShowsAndItsCommentsOpen() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        // The saved id 501 is the uid the collected-list query at the end asks for, so the two
        // must stay equal.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);
        Intent intent = new Intent(app, BaoLiaoDetailActivity.class).putExtra("id", 5002L).putExtra("status", 2)
                .putExtra("url", "http://127.0.0.1:18080/tip/5002.html");
        BaoLiaoDetailActivity page = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        TextView content = page.findViewById(R.id.baoliao_detail_content);
        // The content view starts empty and is filled only after the server answers, so any
        // assertion made before this wait would see an empty string.
        PkTestServer.await(() -> content.getText().length() > 0);

        assertEquals("保安大叔帮老人把菜提上了楼。", content.getText().toString());
        LikeBadgeView comments = page.findViewById(R.id.commentBadgeView);
        assertEquals("1", comments.getBadgeTextView().getText().toString());

        page.findViewById(R.id.linear_comment_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so calling it a second time would
        // not return this one.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(XCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("type", 0));
        assertEquals(5002L, ((ArticleItem) opened.getParcelableExtra("data")).getId());

        // collecting it puts it among the member's collected tips
        View collect = page.findViewById(R.id.bottomCollectionBtn);
        page.findViewById(R.id.linear_collect_layout).performClick();
        // The server list is read only after the collect button is enabled again, which is the
        // point this test treats as the end of the collect request.
        PkTestServer.await(collect::isEnabled);
        try (InputStream in = new URL(StubServer.BASE_URL + "api/com/revelation/getMyCollectRevelationList?uid=501").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("小区门口的热心人"));
        }
    }
}
