/*
 * Checks SelfMediaAttentionController against the test server: follow, the status query and
 * unfollow each answer through one listener, which the test records in order. When signed in,
 * following author 501 reports true, asking reports true and unfollowing reports false. A second
 * follow fails with the server's message. When signed out, a follow call reports nothing and
 * starts an activity from the application instead.
 */
package com.lanmelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenralia.app.pk.PkTestServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.pk.PkTestServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/** Following a self-media author from a player or list row, and asking whether one follows him. */
@RunWith(RobolectricTestRunner.class)
public class SelfMediaAttentionControllerTest {

    private Application app;
    /**
     * Holds each answer in arrival order: a Boolean for a status, or the fail message prefixed
     * with "fail:".
     */
    private final List<Object> heard = new ArrayList<>();
    private final SelfMediaAttentionController.AttentionStatusListener listener = new SelfMediaAttentionController.AttentionStatusListener() {
        @Override
        public void onSuccess(boolean attention) {
            heard.add(attention);
        }

        @Override
        public void onFail(String errorMsg) {
            heard.add("fail:" + errorMsg);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    /** Signs 李老师 (502) in. */
    private void signIn() throws Exception {
        PkTestServer.signIn(app, "13800000002", "hello5678");
    }

    /**
     * Waits for the oldest unread answer and removes it, so each call's answer is checked against
     * the call that produced it.
     */
    private Object next() {
        await(() -> !heard.isEmpty());
        assertTrue("no answer", !heard.isEmpty());
        return heard.remove(0);
    }

    @Test
    public void followThenUnfollowAnAuthor() throws Exception {
        signIn();
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);

        controller.attention("501");
        assertEquals(true, next());
        controller.getAttentionStatus("501");
        assertEquals(true, next());
        controller.unAttention("501");
        assertEquals(false, next());
    }

    @Test
    public void followingTwiceIsRefusedWithTheServersReason() throws Exception {
        signIn();
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);
        controller.attention("501");
        assertEquals(true, next());

        controller.attention("501");
        // The second follow fails, and the text after the prefix is the message the server
        // returned.
        assertEquals("fail:已关注", next());
    }

    @Test
    public void signedOutTheUserIsSentToSignInAndNothingIsSent() {
        SelfMediaAttentionController controller = new SelfMediaAttentionController(app, listener);
        controller.attention("501");
        // Runs pending main-thread work, so any callback would have arrived before the check that
        // none did.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
        // The started activity is read from the application's shadow, the context the controller
        // was given.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
