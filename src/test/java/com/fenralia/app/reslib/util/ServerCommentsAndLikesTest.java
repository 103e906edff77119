/*
 * Exercises comment and like requests on articles 1001 and 1002, each test starting from the reset
 * seed. Comments go out with submitComment and are read back with getCommentList. Likes go through
 * articlepointslike and cancelArticlepointslike, and one member's like state is read with a direct
 * GET on api/content/support through ServerCall.get. The tests cover the order and author name of
 * a new comment, refusal of a blank one, one like per member, guest likes and taking a like back.
 */
package com.fenralia.app.reslib.util;

import static com.fenralia.app.reslib.util.ServerCall.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.SupportReceiver;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.user.utils.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Comments and likes of an article, sent by DataInvokeUtil to the stub server and read back
 * through the app's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCommentsAndLikesTest {
    /**
     * The base URL ends where the paths below begin, so they are appended directly.
     */
    private static final String HOST = StubServer.BASE_URL;

    @Before
    public void serverFromSeed() {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private static CommentListDataReceiver comments(String articleId) {
        CommentListDataReceiver list = new CommentListDataReceiver();
        // Reads the first page of comments for the article.
        return ServerCall.run(list, back -> DataInvokeUtil.getCommentList(1, articleId, 1, "", back, list));
    }

    private static BaseMessageReceiver postComment(String articleId, String uid, String content) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        DeviceInfo.Device4SeverInfo device = DeviceInfo.getDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceInfo4Server();
        // "someone else" is passed as a name argument, yet the test expects the nickname 李老师 for
        // uid 502, so the shown name comes from the member record.
        return ServerCall.run(answer, back -> DataInvokeUtil.submitComment(1, "", "someone else", articleId, uid, content, 0,
                null, null, null, device, back, answer));
    }

    @Test
    public void aPostedCommentComesFirstUnderTheMembersOwnName() {
        // The seed gives article 1001 two comments.
        assertEquals(2, comments("1001").total);

        assertTrue(postComment("1001", "502", "周末带孩子去看看").state);

        CommentListDataReceiver after = comments("1001");
        assertEquals(3, after.total);
        // The new comment has to be at index 0, ahead of the two seed comments.
        assertEquals("周末带孩子去看看", after.commentList.get(0).getContent());
        assertEquals("李老师", after.commentList.get(0).getNickname());
    }

    @Test
    public void aBlankCommentIsRefusedAndNotStored() {
        // The content is only spaces, which the server treats as empty.
        BaseMessageReceiver answer = postComment("1001", "502", "   ");

        assertFalse(answer.state);
        // orginData keeps the raw answer, whose error object carries the server's message.
        assertEquals("评论内容不能为空", answer.orginData.optJSONObject("error").optString("description"));
        assertEquals(2, comments("1001").total);
    }

    /**
     * isSupport is 0 or 1 for this member; params turns the int type 1 into "1".
     */
    private static int liked(String articleId, String uid) {
        return ServerCall.get(HOST + "api/content/support", new SupportReceiver(),
                params("article_id", articleId, "uid", uid, "type", 1)).isSupport;
    }

    private static BaseMessageReceiver like(String articleId, String uid) {
        BaseMessageReceiver answer = new BaseMessageReceiver();
        return ServerCall.run(answer, back -> DataInvokeUtil.articlepointslike(Long.parseLong(articleId), uid, 1, back, answer));
    }

    @Test
    public void aLikeCountsOnceAndCanBeTakenBack() {
        assertEquals(0, liked("1002", "501"));

        assertTrue(like("1002", "501").state);
        assertEquals(1, liked("1002", "501"));
        // A repeat like by the same member is refused with state false.
        assertFalse("a second like of the same member", like("1002", "501").state);
        // A second member's like brings supportCount to 2: member 501's like plus this one.
        assertEquals(2, like("1002", "502").orginData.optJSONObject("data").optInt("supportCount"));
        // An empty uid likes as a guest, which still raises the count, to 3.
        assertEquals("a guest's like (touristSupport 1)", 3, like("1002", "").orginData.optJSONObject("data").optInt("supportCount"));

        BaseMessageReceiver cancel = new BaseMessageReceiver();
        // Cancelling resets member 501's state to not liked.
        assertTrue(ServerCall.run(cancel, back -> DataInvokeUtil.cancelArticlepointslike(1002L, "501", 1, back, cancel)).state);
        assertEquals(0, liked("1002", "501"));
    }
}
