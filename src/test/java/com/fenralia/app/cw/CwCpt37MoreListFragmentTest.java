/*
 * Opens the TV-series column through openColumn, which points the app at the stub server, loads
 * the server configuration and navigates to column code 59. The first test waits for the series
 * adapter inside the header-footer RecyclerView to hold two entries. It then taps the first entry,
 * which starts the series detail page with type 23. The second test feeds the fragment a
 * successful response with empty data and checks that the drawn list falls back to headers only.
 */
package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ChuanWangVideoDetailActivity;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TV-series column (code 59): its series from the server, drawn through the cw bindings; a tap opens the series page. */
@RunWith(RobolectricTestRunner.class)
public class CwCpt37MoreListFragmentTest {

    @Test
    public void theColumnListsItsSeriesAndATapOpensOne() throws Exception {
        Fragment column = openColumn("59");
        // Code 59 must resolve to this fragment class for the remaining checks to apply.
        assertTrue(column instanceof CwCpt37MoreListFragment);

        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        // RecyclerViewHF wraps the real adapter with header and footer views; the inner adapter
        // holds only the series.
        CwJujiComponent37Adapter series = (CwJujiComponent37Adapter) list.getInnerAdapter();
        // The series list arrives from the server asynchronously.
        PkTestServer.await(() -> series.getItemCount() == 2);
        assertEquals(2, series.getItemCount());
        assertEquals("山河故人", series.getData().get(0).title);

        // Outer positions start with the headers, so the first series sits at getHeadersCount.
        ColumnPage.tapRow(list, list.getHeadersCount());
        Intent opened = shadowOf(column.requireActivity()).getNextStartedActivity();
        assertEquals(ChuanWangVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(23, opened.getIntExtra("type", 0));
    }

    @Test
    public void aFirstPageWithoutSeriesEmptiesTheShownList() throws Exception {
        Fragment column = openColumn("59");
        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        CwJujiComponent37Adapter series = (CwJujiComponent37Adapter) list.getInnerAdapter();
        PkTestServer.await(() -> series.getItemCount() == 2);
        // Forces a layout pass so the children reflect the adapter: the headers plus two series
        // rows.
        ColumnPage.layOut(list);
        assertEquals(list.getHeadersCount() + 2, list.getChildCount());

        BaseMessageReceiver noSeries = new BaseMessageReceiver();
        // A successful state with an empty data object, so the response carries no series at all.
        noSeries.readFromJson(new JSONObject("{\"state\":true,\"data\":{}}"));
        ((CwCpt37MoreListFragment) column).Suceess(noSeries);
        ColumnPage.layOut(list);
        // Only the headers remain, so the earlier series rows were cleared rather than kept.
        assertEquals(list.getHeadersCount(), list.getChildCount());
    }

    /** Opens the TV-series column of code with the server's configuration. */
    static Fragment openColumn(String code) throws Exception {
        // Points the app's API client at the stub server; this must happen before the
        // configuration request.
        Application app = PkTestServer.pointAtStubServer();
        // blockingFirst waits for the configuration response, making the request synchronous.
        JSONObject configuration = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        // Stores the server's data object as the app-wide configuration before the column is
        // opened.
        AppFactoryGlobalConfig.initServerConfig(configuration.optJSONObject("data"), false, app);
        return PkTestServer.openNavigate(code, "30", "电视剧");
    }
}
