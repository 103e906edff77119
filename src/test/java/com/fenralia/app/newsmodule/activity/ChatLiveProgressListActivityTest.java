/*
 * Points the app at the stub server, loads the configuration, and starts the radio guide for
 * channel tv1 with the live audio service bound. It waits for seven days and four programmes. It
 * then listens for the local broadcast PlayAction and taps the third day and that day's first
 * programme. A broadcast carrying that programme must arrive, and the page must finish. tearDown
 * drops the configuration.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The radio guide page of a channel: the week's days from the server, a day's programmes, a past one played on tap. */
@RunWith(RobolectricTestRunner.class)
public class ChatLiveProgressListActivityTest {

    private Application app;

    @After
    public void tearDown() {
        // As an @After method this runs even when the test fails, so the configuration loaded in
        // the test doesn't reach later tests.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, app);
    }

    @Test
    public void guideShowsTheDaysAndATappedPastProgrammeIsPlayed() throws Exception {
        app = PkTestServer.pointAtStubServer();
        // The rows take the main colour from the configuration the start fetches.
        AppFactoryGlobalConfig.initServerConfig(DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body().optJSONObject("data"), false, app);
        ArticleItem channel = new ArticleItem();
        channel.setVid("tv1");
        channel.setTitle("新闻频道");
        // The cast to Parcelable picks that putExtra overload for the channel item.
        Intent intent = new Intent(app, ChatLiveProgressListActivity.class).putExtra("data", (Parcelable) channel)
                .putExtra("COLOR", 0xFF336699).putExtra("isPlay", true);
        // The page binds the live audio service, as Android would start it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioLivePlayService.class),
                Robolectric.buildService(AudioLivePlayService.class).create().get().onBind(null));
        // visible() attaches the window so the lists lay out and the day rows get view holders for
        // the clicks below.
        ChatLiveProgressListActivity page = Robolectric.buildActivity(ChatLiveProgressListActivity.class, intent).setup().visible().get();
        RecyclerView days = page.findViewById(R.id.programDateList);
        RecyclerView programmes = page.findViewById(R.id.programList);
        // Both counts must hold at once: the week's seven days and four programmes in the list
        // shown on opening.
        PkTestServer.await(() -> days.getAdapter().getItemCount() == 7 && programmes.getAdapter().getItemCount() == 4);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(4, programmes.getAdapter().getItemCount());

        List<Intent> played = new ArrayList<>();
        // The receiver is registered before any tap so the play broadcast, sent through
        // LocalBroadcastManager inside the app, is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                played.add(i);
            }
        }, new IntentFilter("PlayAction"));
        // Yesterday's programmes have all been on.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The day tap refills the programme list, so the first row is waited for before it is
        // clicked.
        PkTestServer.await(() -> programmes.findViewHolderForAdapterPosition(0) != null);
        programmes.findViewHolderForAdapterPosition(0).itemView.performClick();
        PkTestServer.await(() -> !played.isEmpty());
        // The broadcast's data extra carries the programme itself, read back as a ProgramListItem.
        assertEquals("朝闻天下", ((ProgramListItem) played.get(0).getSerializableExtra("data")).getName());
        // Playing a past programme also finishes the guide page.
        assertTrue(page.isFinishing());
    }
}
