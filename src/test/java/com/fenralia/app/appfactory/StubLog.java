package com.fenralia.app.appfactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.fenralia.app.appfactory.utils.LoginDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For account tests: fresh stub-server data with nobody signed in, the codes the stub server writes to
 * its log read as a tester does (as a rule: {@code @Rule public final StubLog log = new StubLog();}), and signing in.
 */
public class StubLog extends ExternalResource {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    /** Before each test: fresh server data, and the server's log captured from here on. */
    @Override
    protected void before() {
        freshServer();
        out = System.out;
        System.setOut(new PrintStream(log, true));
    }

    @Override
    protected void after() {
        System.setOut(out);
    }

    /** The last code of a log line matching "prefix...: CODE", or null. */
    public String lastCode(String linePattern) {
        Matcher m = Pattern.compile(linePattern + ".*: (\\w{4})").matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Fresh stub-server data and the app's server settings, nobody signed in; returns the app. */
    public static Application freshServer() {
        stubserver.StubServer.startOnce();
        stubserver.StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        com.fenralia.app.reslib.util.DataInvokeUtil.initVariable(app);
        UserInfo.loginOut(app);
        return app;
    }

    /** Fresh stub-server data and settings, with 读者小王 (13800000001) signed in; returns the app. */
    public static Context signedInReader() throws Exception {
        Context app = freshServer();
        signIn(app, "13800000001", "pass1234");
        return app;
    }

    /** Signs in through the app's login call and stores the user as the login page does. */
    public static void signIn(Context app, String mobile, String password) throws Exception {
        final boolean[] done = {false};
        String key = app.getString(R.string.rsa_public_key);
        new LoginDataInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                JSONObject meta = receiver.orginData.optJSONObject("data").optJSONObject("meta");
                UserInfo.saveUserInfo(meta, app);
                done[0] = true;
            }

            @Override
            public void fault(Object data) {
                done[0] = true;
            }
        }).signIn(RSAUtils.encrypt(mobile, key), app.getString(R.string.platform_appfactory), RSAUtils.encrypt(password, key), app);
        waitFor(() -> done[0]);
        assertTrue(UserInfo.isLogin(app));
    }
}
