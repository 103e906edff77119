/*
 * Asks LanmeLorDetailController for the self-media accounts a token's member follows and records
 * each callback in heard. next() awaits and removes one answer at a time, so every call is matched
 * with its own answer. One test follows an account through a raw server post and expects the total
 * to grow by one. The other expects a stale token to fail.
 */
package com.lanmelor.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.post;

import android.app.Application;

import com.fenralia.app.pk.PkTestServer;

import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumberList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/** The self-media accounts a member follows, as the user's home page counts them. */
@RunWith(RobolectricTestRunner.class)
public class LanmeLorDetailControllerTest {

    private Application app;
    /**
     * Holds paging totals as Integers and failures as strings, in arrival order.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    private final IGetSpecialNumberTypeCallback<PublicNumberList> callback = new IGetSpecialNumberTypeCallback<PublicNumberList>() {
        @Override
        public void onRefreshSuccess(PublicNumberList model, Object arg0) {
            // Only the paging total is kept, which is the count the tests compare.
            heard.add(model.getData().getPaging().getTotal());
        }

        @Override
        public void onRefreshFailed(Object arg0) {
            heard.add("failed");
        }

        @Override
        public void onLoadMoreSuccess(PublicNumberList model, Object arg0) {
            heard.add("more");
        }

        @Override
        public void onLoadMoreFailed(Object arg0) {
            heard.add("more failed");
        }
    };

    private Object next() {
        await(() -> !heard.isEmpty());
        // await may return without an answer, so this assert turns that into a clear failure.
        assertTrue("no answer", !heard.isEmpty());
        // Removing the head makes the next call wait for a fresh answer.
        return heard.remove(0);
    }

    @Test
    public void aFollowedAccountIsCounted() throws Exception {
        // This signs in as a different member from 501, so following 501 is a real new follow.
        String token = PkTestServer.signIn(app, "13800000002", "hello5678").getString("token");
        LanmeLorDetailController controller = new LanmeLorDetailController();
        controller.getMyAttentionPublicNumberList(token, 1, 1, callback);
        int before = (Integer) next();

        // The follow goes straight to the server with the token and the followed member's id.
        post("api/spider/attention", "access_token=" + token + "&hisUserId=501");
        controller.getMyAttentionPublicNumberList(token, 1, 1, callback);
        // The same query now reports one more followed account than before, e.g. 0 becomes 1.
        assertEquals(before + 1, next());
    }

    @Test
    public void aStaleTokenFails() {
        // A token the server does not know ends in onRefreshFailed, recorded as "failed".
        new LanmeLorDetailController().getMyAttentionPublicNumberList("stale", 1, 1, callback);
        assertEquals("failed", next());
    }
}
