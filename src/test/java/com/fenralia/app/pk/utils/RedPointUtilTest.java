/*
 * Feeds RedPointUtil.getTotal with stub data after user 502 likes and comments on video 5001. It
 * checks the Total object against the two unread callbacks and against fixed counts. setUp loads
 * api/configuration into AppFactoryGlobalConfig, and the @After method sets it again from an empty
 * object, since the setting goes through a static method. The second test stores a lastJoinTime
 * one minute ahead, so both interactions fall before the last visit.
 */
package com.fenralia.app.pk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.form;
import static com.fenralia.app.pk.PkTestServer.get;
import static com.fenralia.app.pk.PkTestServer.post;

import android.app.Application;

import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.pk.bean.Total;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/**
 * The short-video centre's counters and red dot: views and likes over the author's videos, and the
 * comments and likes on them since the author last opened the praise or comment tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointUtilTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
        // The configuration comes from the stub server itself, and only its data object is passed
        // on.
        JSONObject config = new JSONObject(get("api/configuration"));
        AppFactoryGlobalConfig.initServerConfig(config.getJSONObject("data"), false, app);
    }

    @After
    public void forgetConfiguration() {
        // Replaces this class's configuration with an empty one, so it does not carry over into
        // later tests.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

    /** 李老师 (502) likes and comments on 读者小王's (501) video 5001. */
    private static void likeAndCommentOnAWork() throws Exception {
        post("api/content/support", form("article_id", "5001", "uid", "502", "type", "5"));
        post("api/comment", form("id", "5001", "uid", "502", "type", "5", "content", "拍得真好"));
    }

    /**
     * Returns the Total in a one-element array; unread starts at -1 so that a reported 0 still
     * counts as arrived.
     */
    private Total[] total(String userId) {
        Total[] got = new Total[1];
        int[] unread = {-1, -1};
        RedPointUtil.getTotal(userId, app, new RedPointUtil.OnTotalListener() {
            @Override
            public void total(Total total) {
                got[0] = total;
            }

            @Override
            public void PingLunToatl(int num) {
                unread[0] = num;
            }

            @Override
            public void DianZanTotal(int num) {
                unread[1] = num;
            }
        });
        // The wait ends on the like count alone; the lines below then require the Total and the
        // comment count too, the latter through its equality with the Total.
        await(() -> unread[1] >= 0);
        assertNotNull("no statistics arrived", got[0]);
        assertEquals((int) got[0].getData().getNotReadCommentCount(), unread[0]);
        assertEquals((int) got[0].getData().getNotReadPressCount(), unread[1]);
        return got;
    }

    @Test
    public void newCommentsAndLikesOnTheAuthorsVideosLightTheDot() throws Exception {
        likeAndCommentOnAWork();

        Total total = total("501")[0];

        // 52 views and 1 favour for author 501 come from the stub data plus the like above.
        assertEquals(52, total.getData().getTotleVirtualHitCount());
        assertEquals(1, total.getData().getTotleFavorCount());
        assertEquals(1, (int) total.getData().getNotReadCommentCount());
        assertEquals(1, (int) total.getData().getNotReadPressCount());
    }

    @Test
    public void whatCameBeforeTheLastVisitIsRead() throws Exception {
        likeAndCommentOnAWork();
        // lastJoinTime is 60 s in the future, so the like and comment made just before count as
        // read: unread falls to 0, while the favour total stays 1.
        SPUtil.init("hkkp", app);
        SPUtil.save("lastJoinTime", System.currentTimeMillis() + 60_000L);

        Total total = total("501")[0];

        assertEquals(1, total.getData().getTotleFavorCount());
        assertEquals(0, (int) total.getData().getNotReadCommentCount());
        assertEquals(0, (int) total.getData().getNotReadPressCount());
    }
}
