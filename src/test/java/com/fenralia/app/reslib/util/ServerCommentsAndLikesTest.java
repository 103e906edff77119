package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.SupportReceiver;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Comments and likes of an article, sent the way DataInvokeUtil sends them (HTTPClient with
 * RequestParamsX) to the stub server and read back through the app's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCommentsAndLikesTest {
    private static final String HOST = StubServer.BASE_URL;

    @Before
    public void serverFromSeed() {
        StubServer.startOnce();
        StubServer.reset();
    }

    /** Runs one request and lets the main looper deliver its answer. */
    private static <T extends IJsonParsable> T call(T receiver, Consumer<LoadNetworkBack<T>> request) {
        final Object[] outcome = new Object[1];
        request.accept(new LoadNetworkBack<T>() {
            @Override
            public void Suceess(T result) {
                outcome[0] = result;
            }

            @Override
            public void Failure(Object error) {
                outcome[0] = new AssertionError("request failed: " + error);
            }

            @Override
            public void otherData(String data) {
                outcome[0] = new AssertionError("answer is not JSON: " + data);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (outcome[0] instanceof AssertionError) throw (AssertionError) outcome[0];
        assertNotNull("no answer within 10 s", outcome[0]);
        return receiver;
    }

    private static CommentListDataReceiver comments(String articleId) {
        CommentListDataReceiver list = new CommentListDataReceiver();
        RequestParamsX params = new RequestParamsX();
        params.put("type", "1");
        params.put("page", "1");
        return call(list, back -> new HTTPClient().getNetData(back, HOST + "api/comment/" + articleId, list, params));
    }

    private static BaseMessageReceiver postComment(String articleId, String uid, String content) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        RequestParamsX params = new RequestParamsX();
        params.put("id", articleId);
        params.put("uid", uid);
        params.put("type", "1");
        params.put("content", content);
        params.put("anonymous_flag", "0");
        params.put("nickname", "someone else");
        return call(answer, back -> new HTTPClient().postData(HOST + "api/comment", params, back, answer));
    }

    @Test
    public void aPostedCommentComesFirstUnderTheMembersOwnName() {
        assertEquals(2, comments("1001").total);

        assertTrue(postComment("1001", "502", "周末带孩子去看看").state);

        CommentListDataReceiver after = comments("1001");
        assertEquals(3, after.total);
        assertEquals("周末带孩子去看看", after.commentList.get(0).getContent());
        assertEquals("李老师", after.commentList.get(0).getNickname());
    }

    @Test
    public void aBlankCommentIsRefusedAndNotStored() {
        BaseMessageReceiver answer = postComment("1001", "502", "   ");

        assertFalse(answer.state);
        assertEquals("评论内容不能为空", answer.orginData.optJSONObject("error").optString("description"));
        assertEquals(2, comments("1001").total);
    }

    private static SupportReceiver likeState(String articleId, String uid) {
        SupportReceiver state = new SupportReceiver();
        RequestParamsX params = new RequestParamsX();
        params.put("article_id", articleId);
        params.put("uid", uid);
        params.put("type", "1");
        return call(state, back -> new HTTPClient().getNetData(back, HOST + "api/content/support", state, params));
    }

    private static BaseMessageReceiver like(String articleId, String uid, boolean cancel) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        RequestParamsX params = new RequestParamsX();
        params.put("article_id", articleId);
        params.put("uid", uid);
        params.put("type", 1);
        String url = HOST + "api/content/support";
        return call(answer, back -> {
            if (cancel) new HTTPClient().deleteData(url, params, back, answer);
            else new HTTPClient().postData(url, params, back, answer);
        });
    }

    @Test
    public void aLikeCountsOnceAndCanBeTakenBack() {
        assertEquals(0, likeState("1002", "501").isSupport);

        assertTrue(like("1002", "501", false).state);
        assertEquals(1, likeState("1002", "501").isSupport);
        assertFalse("a second like of the same member", like("1002", "501", false).state);
        assertEquals(2, like("1002", "502", false).orginData.optJSONObject("data").optInt("supportCount"));

        assertTrue(like("1002", "501", true).state);
        assertEquals(0, likeState("1002", "501").isSupport);
    }
}
