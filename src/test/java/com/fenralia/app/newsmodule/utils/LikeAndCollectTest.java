/*
 * Signs a reader in before each test and binds a NewsLikePresenter to a plain View through
 * initLikes. The test then clicks the view twice: once to like article 1002, and once, after
 * marking the article as liked and binding again, to take the like back. The presenter's success
 * and fault callbacks feed heard, which next() drains one entry at a time. supported() asks the
 * stub server directly for uid 501's state, to confirm each change reached it.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A signed-in reader likes an article and takes it back (collecting: CollectionControllerTest). */
@RunWith(RobolectricTestRunner.class)
public class LikeAndCollectTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private Application app;
    /**
     * Holds the presenter's results in arrival order: the success state, or the string "fault".
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PkTestServer.signIn(app);
    }

    /**
     * Waits for the oldest unread result and removes it, so each click is matched with exactly one
     * callback.
     */
    private Object next() throws InterruptedException {
        ArticleTestServer.await(() -> !heard.isEmpty());
        return heard.remove(0);
    }

    private static ArticleItem article() {
        ArticleItem article = new ArticleItem();
        article.setId(1002);
        article.setTitle("春季运动会在体育中心开幕");
        article.setUrl(StubServer.BASE_URL + "content/1002.html");
        return article;
    }

    @Test
    public void theLikeButtonLikesAndTakesItBack() throws Exception {
        NewsLikePresenter presenter = new NewsLikePresenter(app, new ILikesNumUpdate() {
            // The state is true after both clicks (asserted below), so the like's direction is
            // checked against the server, not against this value.
            public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
                heard.add(data.state);
            }

            public void updateLikesFault(Object data) {
                heard.add("fault");
            }

            public void updateLikesNum(int num) {
            }
        });
        ArticleItem article = article();
        View like = new View(app);
        // Binds the click handler to the view using the article's current support flag, so it has
        // to be called again after that flag changes.
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, like, null, article, app);

        like.performClick();
        assertEquals(true, next());
        assertEquals(1, supported("1002", "501"));

        // The test sets the flag itself and binds again, so the second click starts from the liked
        // state, which isSelected shows.
        article.setIsSupport(1);
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, like, null, article, app);
        assertTrue(like.isSelected());
        like.performClick();
        assertEquals(true, next());
        assertEquals(0, supported("1002", "501"));
    }

    /** 1 when uid likes the article on the server. */
    public static int supported(String articleId, String uid) throws Exception {
        JSONObject answer = new JSONObject(PkTestServer.get("api/content/support?type=1&article_id=" + articleId + "&uid=" + uid));
        return answer.getJSONObject("data").optInt("isSupport");
    }
}
