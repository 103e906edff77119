package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A reader's browse history on the server: what he opens is added first; one entry or all can go. */
@RunWith(RobolectricTestRunner.class)
public class HistoryInvokerTest {
    private final List<Object> heard = new ArrayList<>();
    private final HistoryInvoker.GetHistoryListCallback callback = new HistoryInvoker.GetHistoryListCallback() {
        public void onSuccess(HistoryBeanResult data) {
            heard.add(data);
        }

        public void onError() {
            heard.add("error");
        }

        public void onDelSuccess() {
            heard.add("deleted");
        }

        public void onDelError() {
            heard.add("delete error");
        }

        public void onClearSuccess() {
            heard.add("cleared");
        }

        public void onClearError() {
            heard.add("clear error");
        }
    };

    @Before
    public void setUp() {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private Object next() throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !heard.isEmpty());
        return heard.remove(0);
    }

    private List<HistoryBeanResult.MetaBean> list(HistoryInvoker invoker) throws InterruptedException {
        invoker.getHistoryList("501", new HistoryListParamsBean(), callback);
        return ((HistoryBeanResult) next()).data.getMeta();
    }

    @Test
    public void openedArticlesComeFirstAndCanBeDeletedOrCleared() throws Exception {
        HistoryInvoker invoker = new HistoryInvoker();
        AddHistoryParamsData opened = new AddHistoryParamsData();
        opened.source = 1;
        opened.source_id = 1001;
        opened.type = "1";
        opened.title = "老城区道路改造完工";
        opened.url = StubServer.BASE_URL + "content/1001.html";
        opened.logo = StubServer.BASE_URL + "img/article_1001.png";
        List<String> added = new ArrayList<>();
        invoker.addHistory("501", opened, new HistoryInvoker.AddHistoryCallback() {
            public void onSuccess() {
                added.add("ok");
            }

            public void onError() {
                added.add("error");
            }
        });
        for (int i = 0; i < 500 && added.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[ok]", added.toString());

        List<HistoryBeanResult.MetaBean> rows = list(invoker);
        assertEquals(2, rows.size());
        assertEquals("1001", rows.get(0).source_id);

        invoker.delHistoryList("501", rows.get(1).id, callback);
        assertEquals("deleted", next());
        assertEquals(1, list(invoker).size());

        invoker.clearHistoryList("501", callback);
        assertEquals("cleared", next());
        assertEquals(0, list(invoker).size());
    }
}
