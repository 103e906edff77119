package com.fenralia.app.newsmodule.fragment.cebian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.newsmodule.fragment.drama.DramaListFregment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The side navigation (column type 49): the column and its child columns from the server down the
 * side, the column's own news beside them; tapping a child shows that child's page (of its own
 * column type) instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CebianFragmentTest {

    @Test
    public void theSideListsTheChildColumnsAndATapShowsTheChildsNews() throws Exception {
        CebianFragment page = ColumnPage.open("49", 0, "25", "剧场");
        RecyclerView side = page.requireView().findViewById(R.id.recyclerView);
        ColumnPage.await(() -> side.getAdapter().getItemCount() == 2 && episodes(page) == 3);
        CeBianAdapter rows = (CeBianAdapter) side.getAdapter();
        assertEquals("剧场", rows.getData().get(0).name);
        assertEquals("短剧", rows.getData().get(1).name);
        assertTrue(rows.getData().get(0).isSelected);
        assertEquals("25", shown(page).getArguments().getString("id"));

        ColumnPage.tapRow(side, 1);
        ColumnPage.await(() -> "26".equals(shown(page).getArguments().getString("id")) && episodes(page) == 3);
        assertTrue(rows.getData().get(1).isSelected);
        assertEquals(3, episodes(page));
        // the child opens as its own column type (21, the drama list), not as a plain news list
        assertEquals(DramaListFregment.class, shown(page).getClass());
    }

    @Test
    public void leavingThePageBeforeTheChildColumnsArriveDropsTheirAnswer() throws Exception {
        CebianFragment page = ColumnPage.open("49", 0, "25", "剧场");
        RecyclerView side = page.requireView().findViewById(R.id.recyclerView);
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        // the answer would fill the side list and open the column's page in the left page
        ColumnPage.await(() -> side.getAdapter().getItemCount() > 0);
        assertEquals(0, side.getAdapter().getItemCount());
    }

    /** The pictures of the shown page's carousel (its newest articles: here the three episodes). */
    private static int episodes(CebianFragment page) {
        Fragment shown = shown(page);
        NetImageBanner banner = shown == null ? null : ColumnPage.find(shown.getView(), NetImageBanner.class);
        return banner == null ? -1 : banner.getItemCount();
    }

    /** The child page shown beside the side list. */
    private static Fragment shown(CebianFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) return f;
        }
        return null;
    }
}
