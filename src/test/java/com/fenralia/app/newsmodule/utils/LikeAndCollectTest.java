package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A signed-in reader likes an article and takes it back; collects it and removes it. */
@RunWith(RobolectricTestRunner.class)
public class LikeAndCollectTest {
    private Application app;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        JSONObject answer = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(answer.optJSONObject("data"), false, app);
        signIn();
    }

    @After
    public void forget() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(RSAUtils.encrypt(s, RuntimeEnvironment.getApplication()
                .getString(com.fenralia.app.reslib.R.string.rsa_public_key)), "UTF-8");
    }

    /** 读者小王 (501) signs in; the app keeps the session. */
    private void signIn() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.BASE_URL + "api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + enc("13800000001") + "&password=" + enc("pass1234") + "&platform=mobile").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JSONObject meta = new JSONObject(body.toString(StandardCharsets.UTF_8)).getJSONObject("data").getJSONObject("meta");
        meta.put("cms_access_token", meta.getString("token"));
        UserInfo.saveUserInfo(meta, app);
    }

    private Object next() throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !heard.isEmpty());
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
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, like, null, article, app);

        like.performClick();
        assertEquals(true, next());
        assertEquals(1, supported("1002", "501"));

        article.setIsSupport(1);
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, like, null, article, app);
        assertTrue(like.isSelected());
        like.performClick();
        assertEquals(true, next());
        assertEquals(0, supported("1002", "501"));
    }

    private static int supported(String articleId, String uid) throws Exception {
        URL url = new URL(StubServer.BASE_URL + "api/content/support?type=1&article_id=" + articleId + "&uid=" + uid);
        try (InputStream in = url.openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return answer.getJSONObject("data").optInt("isSupport");
        }
    }

    @Test
    public void collectThenRemoveTheArticle() throws Exception {
        CollectionController controller = new CollectionController(app, new CatalogItem(), article(), new CollectionController.CollectStatusListener() {
            public void onCollectionStatus(boolean isCollected) {
                heard.add("status " + isCollected);
            }

            public void onCollectionOk(boolean isCollected, String msg) {
                heard.add("ok " + isCollected);
            }

            public void onCollectionErr(String msg) {
                heard.add("err " + msg);
            }
        });
        controller.checkCollection();
        assertEquals("status false", next());
        controller.collection();
        assertEquals("ok true", next());
        controller.checkCollection();
        assertEquals("status true", next());
        controller.collection();
        assertEquals("ok false", next());
        controller.checkCollection();
        assertEquals("status false", next());
    }
}
