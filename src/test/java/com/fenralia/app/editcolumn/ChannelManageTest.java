/*
 * Checks the column store against Robolectric's SQLite. setData splits the server's column list
 * into shown and other columns; in the sample, the type 1 columns are shown and the type 3 column
 * waits among the others. An edited arrangement is saved, and a new store given the same server
 * list must keep the saved order. A rename changes only that column's stored name. Each test
 * clears the static singleton so that getManage builds its store on that test's helper.
 */
package com.fenralia.app.editcolumn;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenralia.app.assembly.views.ChannelItem;
import com.fenralia.app.model.news.CatalogItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The column editor's store (SQLite clchannel) keeps the user's arrangement of a tab's columns. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManageTest {

    private static final String NAV = "nav1";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // ChannelManage is held in a static field; without clearing it, getManage could hand back
        // the store built by an earlier test.
        ChannelManage.channelManage = null;
    }

    private static CatalogItem column(String id, String name, int type) {
        CatalogItem item = new CatalogItem();
        item.setId(id);
        item.setCatname(name);
        item.setSnavigate_type(type);
        return item;
    }

    private static List<CatalogItem> serverColumns() {
        return Arrays.asList(column("11", "Local", 1), column("12", "World", 1), column("13", "Sport", 3));
    }

    private static List<String> names(List<ChannelItem> items) {
        List<String> names = new ArrayList<>();
        for (ChannelItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void theUsersOrderSurvivesTheNextStartAndTheServersOrder() throws Exception {
        ChannelManage manage = ChannelManage.getManage(new SQLHelper(context));
        manage.setData(serverColumns(), NAV);
        List<ChannelItem> shown = manage.getUserChannel(NAV);
        assertEquals(Arrays.asList("Local", "World"), names(shown));
        List<ChannelItem> more = manage.getOtherChannel(NAV);
        assertEquals(Arrays.asList("Sport"), names(more));

        // the editor saves: World moved first, Sport added at the end
        List<ChannelItem> edited = new ArrayList<>(Arrays.asList(shown.get(1), shown.get(0), more.get(0)));
        // The editor's save order is followed here: the tab's rows are cleared first, then the new
        // user list and an empty other list are written.
        manage.deleteAllChannel(NAV);
        manage.saveUserChannel(edited, NAV);
        manage.saveOtherChannel(new ArrayList<>(), NAV);

        // next start: a new store, the server lists the columns in its own order again
        ChannelManage.channelManage = null;
        ChannelManage again = ChannelManage.getManage(new SQLHelper(context));
        again.setData(serverColumns(), NAV);
        // The server's original order must not override the saved one: World stays first, and
        // Sport, now saved among the user columns, is gone from the other list.
        assertEquals(Arrays.asList("World", "Local", "Sport"), names(again.getUserChannel(NAV)));
        assertEquals(0, again.getOtherChannel(NAV).size());
    }

    @Test
    public void renamingAColumnRenamesThatColumn() throws Exception {
        ChannelManage manage = ChannelManage.getManage(new SQLHelper(context));
        manage.setData(serverColumns(), NAV);
        manage.getUserChannel(NAV);

        // Id 12 is World's id from serverColumns; only its name changes, and the order Local,
        // World stays.
        manage.updateUserChannel(new ChannelItem(12, "World news", 1, 1, 1));

        assertEquals(Arrays.asList("Local", "World news"), names(manage.getUserChannel(NAV)));
    }
}
