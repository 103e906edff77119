package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A two-column TV-series column (code 591): its series from the server; a refresh that brings none empties it. */
@RunWith(RobolectricTestRunner.class)
public class CwCpt47MoreListFragmentTest {

    @Test
    public void aFirstPageWithoutSeriesEmptiesTheShownList() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        JSONObject configuration = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(configuration.optJSONObject("data"), false, app);
        Fragment column = PkTestServer.openNavigate("591", "30", "电视剧");
        assertTrue(column instanceof CwCpt47MoreListFragment);
        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        CwJujiComponent47Adapter series = (CwJujiComponent47Adapter) list.getInnerAdapter();
        PkTestServer.await(() -> series.getItemCount() == 2);
        layOut(list);
        assertEquals(list.getHeadersCount() + 2, list.getChildCount());

        BaseMessageReceiver noSeries = new BaseMessageReceiver();
        noSeries.readFromJson(new JSONObject("{\"state\":true,\"data\":{}}"));
        ((CwCpt47MoreListFragment) column).Suceess(noSeries);
        layOut(list);
        assertEquals(0, series.getItemCount());
        assertEquals(list.getHeadersCount(), list.getChildCount());
    }

    private static void layOut(RecyclerViewHF list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
