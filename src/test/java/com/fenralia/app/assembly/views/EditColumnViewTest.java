package com.fenralia.app.assembly.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenralia.app.editcolumn.ChannelManage;
import com.fenralia.app.model.news.CatalogItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The column editor: a channel dragged to another place is reported in its new order and kept for the next opening. */
@RunWith(RobolectricTestRunner.class)
public class EditColumnViewTest {

    @Before
    public void setUp() {
        // The store is a process-wide singleton; each test starts with its own application's.
        ChannelManage.channelManage = null;
    }

    private static List<CatalogItem> columns() {
        List<CatalogItem> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            CatalogItem item = new CatalogItem();
            item.setId("" + (100 + i));
            item.setCatname("栏目" + i);
            item.setSnavigate_type(1);
            list.add(item);
        }
        return list;
    }

    private static EditColumnView open(Activity activity, List<CatalogItem> shown) {
        EditColumnView view = new EditColumnView(activity, null);
        view.setCataLogId("77");
        view.setData(shown);
        view.setCurrShowData(shown);
        return view;
    }

    private static String ids(List<CatalogItem> list) {
        StringBuilder sb = new StringBuilder();
        for (CatalogItem item : list) sb.append(item.getId()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void draggedChannelComesBackInItsNewOrderAndStays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CatalogItem> shown = columns();
        EditColumnView editor = open(activity, shown);
        assertNull(editor.getReultData());

        // The fifth channel is dragged onto the sixth (the first four stay fixed).
        editor.userAdapter.exchange(4, 5);
        assertEquals("101 102 103 104 106 105", ids(editor.getReultData()));

        // Closing saves the order off the main thread.
        editor.closeProcess();
        editor.lastTask.get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        EditColumnView again = open(activity, shown);
        assertEquals("101 102 103 104 106 105", ids(again.getShowData()));
    }

    @Test
    public void channelsTheServerNoLongerListsLeaveTheEditor() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditColumnView editor = open(activity, columns());
        editor.userAdapter.exchange(4, 5);
        editor.closeProcess();
        editor.lastTask.get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // The server drops the last two channels, which sit side by side in the saved order.
        EditColumnView again = open(activity, columns().subList(0, 4));
        StringBuilder shown = new StringBuilder();
        for (ChannelItem item : again.userAdapter.getChannnelLst()) shown.append(item.getId()).append(' ');
        assertEquals("101 102 103 104", shown.toString().trim());
    }
}
