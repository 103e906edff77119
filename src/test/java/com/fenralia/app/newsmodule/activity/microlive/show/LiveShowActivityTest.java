/*
 * Runs LiveShowActivity against the stub server through PkTestServer. The test fetches the server
 * configuration and installs it with initServerConfig, seeds a comment, and opens the room with an
 * ARTICLE_ID extra. ViewModelProvider(room) returns the activity's own LiveShowViewModel, so the
 * test can wait on the same LiveData the page uses. The test then checks the ended-programme view,
 * booking into a fake calendar, and that finishing the activity closes its heartbeat session,
 * which is seen through a second viewer's heartbeat. tearDown installs an empty configuration so
 * later tests do not see this one.
 */
package com.fenralia.app.newsmodule.activity.microlive.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.time.Duration;

/**
 * The live-show room as the home page's live card opens it (extra ARTICLE_ID): the room's
 * article, its comments, the heartbeat's session, the ended programme's view, booking, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {

    @After
    public void tearDown() {
        // Replaces the configuration this test installed with an empty one.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void roomShowsCommentsKeepsASessionAndLeavesIt() throws Exception {
        PkTestServer.pointAtStubServer();
        // blockingFirst waits for the configuration response; only its "data" object is installed.
        JSONObject configuration = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data");
        AppFactoryGlobalConfig.initServerConfig(configuration, false, RuntimeEnvironment.getApplication());
        // Seeds the comment before the room opens, so the room's first comment load already
        // includes it.
        PkTestServer.post("api/comment", "id=3001&content=" + java.net.URLEncoder.encode("开幕式好看", "UTF-8"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class).putExtra("ARTICLE_ID", "3001");
        ActivityController<LiveShowActivity> controller = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        LiveShowActivity room = controller.get();
        // Scoped to the activity, so this returns the instance the activity created, not a new
        // one.
        LiveShowViewModel model = new ViewModelProvider(room).get(LiveShowViewModel.class);
        RecyclerView comments = room.findViewById(R.id.comment_rv);
        // Waits for the article, the live status from the heartbeat and both comment rows
        // together, since they arrive separately.
        PkTestServer.await(() -> model.getDetailData().getValue() != null && model.getLiveStatusData().getValue() != null
                && comments.getAdapter().getItemCount() == 2);
        assertEquals("the notice, then the server's comment", 2, comments.getAdapter().getItemCount());
        // Only this room's session is online so far, so the count is 1 and a session key has been
        // issued.
        assertEquals(1, model.getLiveStatusData().getValue().getOnlineCount());
        assertNotNull(model.getLiveStatusData().getValue().getSessionKey());

        // The schedule is checked each second: the seeded programmes have ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time runs the schedule check once, and the seeded programmes
        // are over.
        assertEquals(View.VISIBLE, room.findViewById(R.id.over_view).getVisibility());

        // Booking writes a reminder into the device's first calendar (permissions granted).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        // A single-row cursor with id 7 stands as the device's calendar list, so the first
        // calendar has id 7.
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(room.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        room.findViewById(R.id.book_view).performClick();
        assertEquals("已预约", ((TextView) room.findViewById(R.id.book_text_view)).getText().toString());
        // The first insert recorded on the resolver is the booked reminder event.
        ContentValues event = shadowOf(room.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // The reminder's description is the title of the room's article.
        assertEquals(model.getDetailData().getValue().getFirst().getTitle(), event.getAsString(CalendarContract.Events.DESCRIPTION));

        // A second device joins without a session key, receives its own key and makes the count 2.
        JSONObject other = new JSONObject(PkTestServer.post("api/live/room/heartbeat", "articleId=3001&deviceId=other")).getJSONObject("data");
        assertEquals(2, other.getInt("onlineCount"));
        room.finish();
        // Leaving closes the room's session: the other viewer is left alone.
        String key = "articleId=3001&deviceId=other&sessionKey=" + other.getString("sessionKey");
        // Repeats the second viewer's heartbeat until the count falls back to 1; checked JSON
        // errors are rethrown as AssertionError because the lambda cannot throw them.
        PkTestServer.await(() -> {
            try {
                return new JSONObject(PkTestServer.post("api/live/room/heartbeat", key)).getJSONObject("data").getInt("onlineCount") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // One more heartbeat confirms the count stayed at 1 after the room's session closed.
        assertEquals(1, new JSONObject(PkTestServer.post("api/live/room/heartbeat", key)).getJSONObject("data").getInt("onlineCount"));
    }
}
