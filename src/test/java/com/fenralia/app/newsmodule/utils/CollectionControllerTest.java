/*
 * Drives CollectionController against a fresh stub server, with one shared listener that turns
 * each callback into a short tag in events. The tests wait on the number of tags, not on the
 * controller, so each call must produce exactly one event before the next call is made. The first
 * test collects and takes the collection back across two controllers on the same account. The
 * second checks that a guest is sent to sign-in instead.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Collecting an article from its page, against the stub server's collections. */
@RunWith(RobolectricTestRunner.class)
public class CollectionControllerTest {

    /**
     * Set in setUp from StubLog.freshServer, so each test starts from the server's initial
     * collections.
     */
    private Context app;
    /**
     * Shared by both controllers of the first test, so its order is the order of calls across
     * them: status and ok, then status and ok again.
     */
    private final List<String> events = new ArrayList<>();
    private final CollectionController.CollectStatusListener listener = new CollectionController.CollectStatusListener() {
        @Override
        public void onCollectionStatus(boolean isCollected) {
            events.add("status " + isCollected);
        }

        @Override
        public void onCollectionOk(boolean isCollected, String msg) {
            events.add("ok " + isCollected);
        }

        @Override
        public void onCollectionErr(String msg) {
            events.add("err");
        }
    };

    @Before
    public void setUp() {
        app = StubLog.freshServer();
    }

    private static ArticleItem article() {
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        item.setTitle("城市书房开放");
        item.setUrl(StubServer.BASE_URL + "content/1001.html");
        return item;
    }

    /**
     * The count n covers every event since the test began, not since the last call, so the first
     * test passes 1, 2, 3 and 4 in turn.
     */
    private void waitEvents(int n) throws InterruptedException {
        StubLog.waitFor(() -> events.size() >= n);
    }

    @Test
    public void aReaderCollectsAnArticleAndTakesItBack() throws Exception {
        StubLog.signIn(app, "13800000001", "pass1234");
        CollectionController controller = new CollectionController(app, new CatalogItem(), article(), listener);
        // For an article not yet collected, this adds "status false" before collection() toggles
        // it to "ok true".
        controller.checkCollection();
        waitEvents(1);
        controller.collection();
        waitEvents(2);
        assertTrue(controller.isCollected());

        // A page opened later reads the state from the server.
        CollectionController later = new CollectionController(app, new CatalogItem(), article(), listener);
        // Reads "status true" from the server, so the following collection() takes the article
        // back and reports "ok false".
        later.checkCollection();
        waitEvents(3);
        later.collection();
        waitEvents(4);

        assertEquals("[status false, ok true, status true, ok false]", events.toString());
        assertFalse(later.isCollected());
    }

    @Test
    public void aGuestIsSentToSignInInsteadOfCollecting() {
        // An Activity rather than the application context, so the sign-in Intent it starts can be
        // read back from its shadow.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionController controller = new CollectionController(page, new CatalogItem(), article(), listener);

        // The assertions follow directly with no waitEvents, so the guest's "err" and the started
        // sign-in activity must both be in place when this call returns.
        controller.collection();

        assertEquals("[err]", events.toString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.LoginActivity, next.getComponent().getClassName());
        assertFalse(controller.isCollected());
    }
}
