package com.fenralia.app.reslib.util;

import static com.fenralia.app.reslib.util.ServerCall.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.BaseMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * An article page's data as DataInvokeUtil.getArticleById asks for it (api/content/show/{id},
 * page 1, reading 0) and ArticleItemReceiver reads it: the body, and counts as they stand.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerArticleDetailTest {
    private static final String HOST = StubServer.BASE_URL;

    @Before
    public void serverFromSeed() {
        StubServer.reset();
    }

    private static ArticleItemReceiver show(String id) {
        return ServerCall.get(HOST + "api/content/show/" + id, new ArticleItemReceiver(),
                params("page", 1, "reading", 0, "perPage", 1));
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
        assertEquals(article.getHitCount() + 1, show("1001").articleItem.getHitCount());
    }

    @Test
    public void aNewCommentAndLikeShowInTheCounts() {
        ServerCall.post(HOST + "api/comment", new BaseMessageReceiver(), params("id", "1001", "uid", "501", "type", 1, "content", "好消息"));
        ServerCall.post(HOST + "api/content/support", new BaseMessageReceiver(), params("article_id", "1001", "uid", "501", "type", 1));

        ArticleItem article = show("1001").articleItem;
        assertEquals(3, article.getCommentCount());
        assertEquals(2, article.getSupportCount());
    }

    @Test
    public void anArticleThatIsNotThereIsNoArticle() {
        ArticleItemReceiver answer = show("999999");

        assertFalse(answer.state);
        assertEquals(null, answer.articleItem);
    }
}
