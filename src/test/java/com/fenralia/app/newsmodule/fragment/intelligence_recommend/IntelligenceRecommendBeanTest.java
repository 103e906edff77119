/*
 * Parses a fixed recommend answer with Gson into IntelligeneRecommendResultBean. It then converts
 * one recommendation through the static IntelligenceRecommendBean.getArticleItem and checks the
 * resulting ArticleItem field by field. The second test parses a single live bean and checks that
 * its appCustomParams carry through the conversion unchanged.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.model.news.ArticleItem;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart-recommend feed's answer (read with Gson, as its Retrofit service does) and the
 * article a recommended row opens as.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligenceRecommendBeanTest {

    /**
     * The answer holds one top recommend, one recommend with counts and a three-image custom
     * style, and a page total of 3; the URLs are only carried into the article fields.
     */
    private static final String ANSWER = "{\"success\":true,\"data\":{"
            + "\"topRecommends\":[{\"id\":7,\"type\":1,\"title\":\"头条\"}],"
            + "\"recommends\":[{\"id\":1101,\"type\":1,\"title\":\"三图新闻\",\"summary\":\"摘要\","
            + "\"articleLogo\":\"http://127.0.0.1:18080/l.png\",\"url\":\"http://127.0.0.1:18080/a/1101\","
            + "\"addUser\":\"编辑部\",\"favorCount\":4,\"commentCount\":2,\"hitCount\":30,\"favorStatus\":\"1\","
            + "\"appCustomParams\":{\"customStyle\":{\"type\":\"2\",\"imgPath\":[\"http://127.0.0.1:18080/1.png\","
            + "\"http://127.0.0.1:18080/2.png\",\"http://127.0.0.1:18080/3.png\"]}}}],"
            + "\"recommendsPages\":{\"totalPage\":3}}}";

    @Test
    public void aRecommendedArticleOpensWithItsFieldsStyleAndCounts() {
        IntelligeneRecommendResultBean answer = new Gson().fromJson(ANSWER, IntelligeneRecommendResultBean.class);
        assertTrue(answer.isSuccess());
        assertEquals(1, answer.getData().getTopRecommends().size());
        assertEquals(3, answer.getData().getRecommendsPages().getTotalPage());

        ArticleItem item = IntelligenceRecommendBean.getArticleItem(answer.getData().getRecommends().get(0));

        // The JSON number id comes out as a long on the article.
        assertEquals(1101L, item.getId());
        assertEquals(1, item.getType());
        assertEquals("三图新闻", item.getTitle());
        assertEquals("http://127.0.0.1:18080/l.png", item.getLogo());
        assertEquals("编辑部", item.getAuthor());
        // favorCount becomes the support count and commentCount the comment count, both as longs:
        // 4 and 2 here.
        assertEquals(4L, item.getSupportCount());
        assertEquals(2L, item.getCommentCount());
        // The string favorStatus "1" comes back as the int support flag 1, while the comment flag
        // is the string "1".
        assertEquals(1, item.getIsSupport());
        assertEquals("1", item.getIsComment());
        // the feed shows type 1 articles with custom style 2 as three-picture rows
        assertEquals(2, item.getArticleType());
        // All three image paths from imgPath are kept on the article's custom style.
        assertEquals(3, item.getCmsCustomStyle().imgPath.size());
    }

    @Test
    public void aLiveRowKeepsItsDisplayWayInTheArticlesCustomParams() throws Exception {
        IntelligenceRecommendBean live = new Gson().fromJson("{\"id\":1201,\"type\":15,\"title\":\"竖屏直播\","
                + "\"appCustomParams\":{\"movie\":{\"displayWay\":\"1\",\"livetype\":\"1\"}}}", IntelligenceRecommendBean.class);

        // The article holds appCustomParams in a form that JSONObject reads back, with the movie's
        // displayWay kept as given.
        ArticleItem item = IntelligenceRecommendBean.getArticleItem(live);

        // the live page opens upright when the stored movie's displayWay is 1
        assertEquals("1", new JSONObject(item.getAppCustomParams()).getJSONObject("movie").getString("displayWay"));
    }
}
