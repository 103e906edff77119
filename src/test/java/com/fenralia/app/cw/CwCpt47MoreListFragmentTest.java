/*
 * Opens column 591 through the helper shared with CwCpt37MoreListFragmentTest and waits until the
 * stub server's two series reach the adapter. It then hands the fragment a successful answer with
 * an empty data object through its success callback. Both the adapter and the laid-out list must
 * drop to nothing but header rows.
 */
package com.fenralia.app.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A two-column TV-series column (code 591): its series from the server; a refresh that brings none empties it. */
@RunWith(RobolectricTestRunner.class)
public class CwCpt47MoreListFragmentTest {

    @Test
    public void aFirstPageWithoutSeriesEmptiesTheShownList() throws Exception {
        Fragment column = CwCpt37MoreListFragmentTest.openColumn("591");
        assertTrue(column instanceof CwCpt47MoreListFragment);
        RecyclerViewHF list = column.requireView().findViewById(R.id.recyclerView);
        CwJujiComponent47Adapter series = (CwJujiComponent47Adapter) list.getInnerAdapter();
        PkTestServer.await(() -> series.getItemCount() == 2);
        ColumnPage.layOut(list);
        // The list is laid out before counting, and its child count includes the header views, so
        // two series give the headers plus two children.
        assertEquals(list.getHeadersCount() + 2, list.getChildCount());

        BaseMessageReceiver noSeries = new BaseMessageReceiver();
        // The answer succeeds but its data object holds no series at all, so the shown series must
        // be replaced by none rather than kept.
        noSeries.readFromJson(new JSONObject("{\"state\":true,\"data\":{}}"));
        ((CwCpt47MoreListFragment) column).Suceess(noSeries);
        ColumnPage.layOut(list);
        assertEquals(0, series.getItemCount());
        assertEquals(list.getHeadersCount(), list.getChildCount());
    }
}
