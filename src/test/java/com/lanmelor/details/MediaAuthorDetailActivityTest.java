/*
 * Checks that a user-centre entry of type 104 opens the self-media author's page, and that
 * following that author works end to end against the test server. The test signs in, taps the
 * entry on a bare activity and takes the intent Robolectric recorded in place of a real launch. It
 * then builds the author page from that same intent, so the page sees the extras the entry put
 * there. It waits for the server-loaded name and follow label, taps follow, and reads the
 * signed-in user's follow list back from the server to confirm the change.
 */
package com.lanmelor.details;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A self-media author's page as a user-centre entry opens it (element type 104): the author, and following him. */
@RunWith(RobolectricTestRunner.class)
public class MediaAuthorDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void theAuthorIsShownAndCanBeFollowed() throws Exception {
        PkTestServer.signIn(app, "13800000002", "hello5678");
        AppCompatActivity centre = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The entry's userId 501 is the author to open, and its title is the name the page is
        // later expected to show.
        PkTestServer.tapComponentEntry(centre, new JSONObject().put("type", 104).put("userId", "501").put("title", "读者小王"));
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(MediaAuthorDetailActivity.class.getName(), opened.getComponent().getClassName());

        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, opened).setup().get();
        TextView name = page.findViewById(R.id.tv_name1);
        // The name arrives from a request, so the test polls until it matches instead of asserting
        // right after setup.
        await(() -> "读者小王".contentEquals(name.getText()));
        assertEquals("读者小王", name.getText().toString());

        TextView follow = page.findViewById(R.id.tv_gz);
        await(() -> "关注".contentEquals(follow.getText()));
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The tap is answered by a request, so selection shows up later and has to be waited for.
        await(follow::isSelected);
        assertTrue(follow.isSelected());
        // User 502 is the account signed in above, and the first entry of its follow list must now
        // be author 501.
        JSONObject following = new JSONObject(PkTestServer.get("api/member/attention?user_id=502&page=1&perPage=15&type=1"));
        assertEquals("501", following.getJSONObject("data").getJSONArray("meta").getJSONObject(0).getString("id"));
    }
}
