/*
 * Gives the date adapter three days and records each index its callback reports. It then selects a
 * day that is in the list, followed by one that is not.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.model.news.LiveProgramListReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The guide preselects the day asked for, else the middle day (today), and shows its programmes. */
@RunWith(RobolectricTestRunner.class)
public class ChatLiveProgramDateAdapterTest {

    @Test
    public void selectsTheAskedDayElseToday() throws Exception {
        LiveProgramListReceiver receiver = new LiveProgramListReceiver();
        receiver.readFromJson(new JSONObject("{\"state\":true,\"data\":[{\"title\":\"12月15日\",\"week\":\"2\"},"
                + "{\"title\":\"12月16日\",\"week\":\"3\"},{\"title\":\"12月17日\",\"week\":\"4\"}]}"));
        List<Integer> shown = new ArrayList<>();
        ChatLiveProgramDateAdapter adapter = new ChatLiveProgramDateAdapter(RuntimeEnvironment.getApplication());
        adapter.setCall(shown::add);
        adapter.setData(receiver.programListItems);

        adapter.setSelectedDay("20261217");
        // The asked day matches the third entry, giving index 2; a day that is not listed falls
        // back to the middle of the three, index 1.
        assertEquals(2, adapter.getSelectedIndex());
        adapter.setSelectedDay("20270301");
        assertEquals(1, adapter.getSelectedIndex());
        // The callback fired once per selection, with the chosen index, in order.
        assertEquals(List.of(2, 1), shown);
    }
}
