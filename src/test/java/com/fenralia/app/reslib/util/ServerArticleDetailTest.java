/*
 * Reads articles from the reset stub server through DataInvokeUtil and ServerCall.run. For article
 * 1001 it checks the title, body and counts, and that each read adds one to the hit count. After a
 * comment and a like by user 501 it expects both counts one higher, and an id the server lacks
 * gives state false and no item.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.utils.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * An article page's data as DataInvokeUtil.getArticleById asks for it (api/content/show/{id})
 * and ArticleItemReceiver reads it: the body, and counts as they stand.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerArticleDetailTest {
    /**
     * Resetting before each test makes every count start from the seed, so one test's comments and
     * likes do not leak into the next.
     */
    @Before
    public void serverFromSeed() {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private static ArticleItemReceiver show(String id) {
        ArticleItemReceiver article = new ArticleItemReceiver();
        // The receiver is filled in place by the request and returned by run.
        return ServerCall.run(article, back -> DataInvokeUtil.getArticleById(id, "", "", 1, 1, back, article));
    }

    @Test
    public void anArticleComesWithItsBodyAndCountsOneMoreReadEachTime() {
        ArticleItemReceiver first = show("1001");

        assertTrue(first.state);
        ArticleItem article = first.articleItem;
        assertEquals("城市新建口袋公园二十处", article.getTitle());
        assertTrue(article.getContent().contains("城市新建口袋公园二十处"));
        assertEquals(2, article.getCommentCount());
        assertEquals(1, article.getSupportCount());
        // Java evaluates the left operand first, so if the first read reported N hits, the second
        // read must report N + 1.
        assertEquals(article.getHitCount() + 1, show("1001").articleItem.getHitCount());
    }

    @Test
    public void aNewCommentAndLikeShowInTheCounts() {
        BaseMessageReceiver comment = new BaseMessageReceiver();
        DeviceInfo.Device4SeverInfo device = DeviceInfo.getDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceInfo4Server();
        ServerCall.run(comment, back -> DataInvokeUtil.submitComment(1, "", "", "1001", "501", "好消息", 0, null, null, null, device, back, comment));
        BaseMessageReceiver like = new BaseMessageReceiver();
        ServerCall.run(like, back -> DataInvokeUtil.articlepointslike(1001L, "501", 1, back, like));

        ArticleItem article = show("1001").articleItem;
        // The seed has 2 comments and 1 like, so one of each gives 3 and 2.
        assertEquals(3, article.getCommentCount());
        assertEquals(2, article.getSupportCount());
    }

    @Test
    public void anArticleThatIsNotThereIsNoArticle() {
        // Id 999999 is not in the seed data.
        ArticleItemReceiver answer = show("999999");

        // The answer still arrived through Suceess, since Failure or otherData would make
        // ServerCall.run throw; only state marks it as missing.
        assertFalse(answer.state);
        assertEquals(null, answer.articleItem);
    }
}
