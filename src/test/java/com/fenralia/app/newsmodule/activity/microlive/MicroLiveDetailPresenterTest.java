/*
 * Calls MicroLiveDetailPresenter directly with a recording IMicroLiveDetailView. The view stores
 * the latest streams, posts and pinned posts in fields, and appends each items or error callback
 * to calls, so each step waits on the size of calls and then reads the fields. The first test goes
 * through a first load, an auto refresh and a load more in sequence on one presenter. The second
 * test checks that an unknown room reports an error without delivering any posts.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The micro-live room's data as its post list asks the server for it: streams, pinned and new posts. */
@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailPresenterTest {

    /**
     * One entry per callback, in arrival order: "items <freshpage> <hasMore>" or "error".
     */
    private final List<String> calls = new ArrayList<>();
    private List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> streams;
    private List<Lives> lives;
    private List<Lives> tops;

    private final IMicroLiveDetailView view = new IMicroLiveDetailView() {
        @Override
        public void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> livesType3) {
            streams = livesType3;
        }

        @Override
        public void updateLiveItemData(List<Lives> l, List<Lives> liveTops, boolean freshpage, boolean hasMore) {
            // Each callback overwrites these fields, so only the latest response can be inspected.
            lives = l;
            tops = liveTops;
            calls.add("items " + freshpage + " " + hasMore);
        }

        @Override
        public void errorCall() {
            calls.add("error");
        }

        @Override
        public void destory() {
        }
    };

    @Before
    public void setUp() {
        StubServer.startOnce();
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until at least n callbacks have arrived, so each step reads its own response rather
     * than the previous one.
     */
    private void waitForCalls(int n) throws InterruptedException {
        StubLog.waitFor(() -> calls.size() >= n);
    }

    @Test
    public void loadsStreamsAndPostsThenNewerOnAutoRefreshAndOlderOnLoadMore() throws Exception {
        MicroLiveDetailPresenter presenter = new MicroLiveDetailPresenter(view);
        // A null time bound with false is the first load; the seed gives 2 streams, 1 pinned post
        // and 3 posts, with freshpage and hasMore both false.
        presenter.getMicroLiveData("3001", false, IMicroLiveDetailView.DESC, null);
        waitForCalls(1);
        assertEquals("items false false", calls.get(0));
        assertEquals(2, streams.size());
        assertEquals("主会场", streams.get(0).getTitle());
        assertEquals(1, tops.size());
        assertEquals(3, lives.size());
        assertEquals("2026-12-15 09:30:00", lives.get(0).getPublishtime());

        // true with a time bound is the auto refresh and returns only the 1 post published after
        // that time.
        presenter.getMicroLiveData("3001", true, IMicroLiveDetailView.DESC, "2026-12-15 09:10:00");
        waitForCalls(2);
        assertEquals(1, lives.size());
        assertEquals("首个比赛项目开赛。", lives.get(0).getContent());

        // Loading more continues after the last post shown.
        presenter.getMicroLiveData("3001", false, IMicroLiveDetailView.DESC, "2026-12-15 09:10:00");
        // The same time bound with false returns the 1 older post instead.
        waitForCalls(3);
        assertEquals(1, lives.size());
        assertEquals("开幕式正式开始。", lives.get(0).getContent());
        presenter.destory();
    }

    @Test
    public void anUnknownRoomIsAnError() throws Exception {
        MicroLiveDetailPresenter presenter = new MicroLiveDetailPresenter(view);
        // Room 999 is not in the seed, so errorCall is the first callback and updateLiveItemData
        // never runs, leaving lives null.
        presenter.getMicroLiveData("999", false, IMicroLiveDetailView.ASC, null);
        waitForCalls(1);
        assertEquals("error", calls.get(0));
        assertNull(lives);
        presenter.destory();
    }
}
