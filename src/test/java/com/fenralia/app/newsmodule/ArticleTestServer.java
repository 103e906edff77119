package com.fenralia.app.newsmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the article pages' tests share: the app started against fresh stub server data, its configuration
 * dropped after the test (as a rule: {@code @Rule public final ArticleTestServer server = new ArticleTestServer();}),
 * and waiting on the main looper.
 */
public final class ArticleTestServer extends ExternalResource {

    @Override
    protected void before() throws Exception {
        configure();
    }

    @Override
    protected void after() {
        forget();
    }

    /** Fresh server data; the app's hosts and the configuration the start loads from the server. */
    public static void configure() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(app);
        JSONObject answer = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(answer.optJSONObject("data"), false, app);
    }

    /** Drops the configuration, so later tests start without it. */
    public static void forget() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    /** A GET to the stub server, its answer's text (as PkTestServer.get; the shanshipin tests call it here). */
    public static String get(String path) throws Exception {
        return PkTestServer.get(path);
    }

    /** Runs the main looper until done holds (10 s at most), then asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not within 10 s", done.getAsBoolean());
    }
}
