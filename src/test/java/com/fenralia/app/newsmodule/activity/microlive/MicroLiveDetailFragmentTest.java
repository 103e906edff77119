/*
 * Hosts MicroLiveDetailFragment in a minimal AppCompatActivity that implements IMicroLiveView. Its
 * hideLoadingView sets a flag that the tests poll to know the first load has finished. openRoom
 * starts and resets the stub server, initialises DataInvokeUtil, passes the room as a Parcelable
 * under "data" and commits the fragment synchronously. The first test lays the list out and checks
 * that the pinned post comes first with its flag. The second test swaps the presenter's refresh
 * handler for one that counts scheduled messages, to check that a pull to refresh during an auto
 * refresh leaves a single poll queued.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The micro-live room's post list: the room's posts from the server, the pinned one first. */
@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailFragmentTest {

    /**
     * Host activity whose callbacks only record that loading finished; the other view callbacks do
     * nothing.
     */
    public static class Host extends AppCompatActivity implements IMicroLiveView {
        /**
         * Set only by hideLoadingView on the main looper and read by the tests' polling loops.
         */
        boolean loaded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme must be applied before super.onCreate, or AppCompat views in the
            // fragment cannot be inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void hideLoadingView() {
            loaded = true;
        }

        @Override
        public void errorCall() {
        }

        @Override
        public void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> livesType3) {
        }

        @Override
        public void destory() {
        }
    }

    /** Room 3001's post list in a fresh host, on fresh server data. */
    private static MicroLiveDetailFragment openRoom() {
        StubServer.startOnce();
        // startOnce keeps one server across tests, and reset restores its seed data so every test
        // sees the same posts.
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MicroLiveDetailFragment fragment = new MicroLiveDetailFragment();
        ArticleItem item = new ArticleItem();
        item.setId(3001);
        Bundle args = new Bundle();
        args.putParcelable("data", item);
        fragment.setArguments(args);
        // commitNow attaches the fragment and creates its view before openRoom returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsTheRoomsPostsWithThePinnedPostFirst() throws Exception {
        MicroLiveDetailFragment fragment = openRoom();
        Host host = (Host) fragment.requireActivity();

        // Allows up to 10 s: idling the main looper runs posted callbacks, and the sleep gives
        // background requests time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!host.loaded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(host.loaded);
        RecyclerView list = fragment.recyclerView;
        // The RecyclerView creates child views only after measure and layout; 4000 px of height
        // leaves room for at least the first two rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The adapter holds the 4 posts of room 3001, with the pinned post at position 0.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("直播即将开始，欢迎关注。", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.topflag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.topflag).getVisibility());
        // Stops the presenter's scheduled auto refresh so it does not keep posting after the test
        // ends.
        fragment.microLiveDetailPresenter.cancelAutoRefresh();
    }

    @Test
    public void aPullRefreshDuringAnAutoRefreshKeepsOnePollingChain() throws Exception {
        MicroLiveDetailFragment fragment = openRoom();
        Host host = (Host) fragment.requireActivity();
        StubLog.waitFor(() -> host.loaded);

        // Count the polls queued from here on.
        MicroLiveDetailPresenter presenter = fragment.microLiveDetailPresenter;
        // Cancels the poll already scheduled by the first load, so only polls queued from here on
        // are counted.
        presenter.cancelAutoRefresh();
        int[] polls = {0};
        // Every post, postDelayed and sendMessage on a Handler ends in sendMessageAtTime, so this
        // override counts each poll the presenter schedules.
        presenter.refreshTask = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                polls[0]++;
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };
        // An auto refresh is on its way when the user pulls to refresh.
        presenter.getMicroLiveData("3001", true, IMicroLiveDetailView.DESC, presenter.refreshDate);
        // Starts a pull to refresh while the auto refresh above is still in flight.
        fragment.onRefresh(fragment.ptrLayout);

        long end = System.currentTimeMillis() + 3000;
        // The loop stops early once a second poll appears; otherwise it waits up to 3 s, so a
        // count of exactly 1 shows that only one polling chain was left.
        while (polls[0] < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, polls[0]);
        presenter.cancelAutoRefresh();
    }
}
