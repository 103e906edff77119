/*
 * Builds a playbill answer with two days, parses it, and checks the days, the programmes and the
 * first programme's URL. The first day holds three programmes timed around the current clock. The
 * second day has no list key. Each of the three programmes is given its guide state.
 */
package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.assembly.util.DateParse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live channel's programme guide as the playbill answer gives it, and each programme's state. */
@RunWith(RobolectricTestRunner.class)
public class LiveProgramListReceiverTest {

    /**
     * Times are set relative to now, so the states don't depend on when the test runs; minutes are
     * turned into milliseconds, for example -30 gives -1 800 000.
     */
    private static String at(long offsetMinutes) {
        return DateParse.formatDate(System.currentTimeMillis() + offsetMinutes * 60_000, null);
    }

    @Test
    public void readsDaysAndProgrammes() throws Exception {
        String answer = "{\"state\":true,\"data\":["
                + "{\"title\":\"周一\",\"week\":\"1\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"早间新闻\",\"start_time\":\"" + at(-120) + "\",\"end_time\":\"" + at(-60) + "\",\"url\":\"http://v/1.m3u8\"},"
                + "{\"id\":\"2\",\"name\":\"午间新闻\",\"start_time\":\"" + at(-30) + "\",\"end_time\":\"" + at(30) + "\"},"
                + "{\"id\":\"3\",\"name\":\"晚间新闻\",\"start_time\":\"" + at(60) + "\",\"end_time\":\"" + at(120) + "\"}]},"
                + "{\"title\":\"周二\",\"week\":\"2\"}]}";
        LiveProgramListReceiver receiver = new LiveProgramListReceiver();
        receiver.readFromJson(new JSONObject(answer));

        assertTrue(receiver.state);
        assertEquals(2, receiver.programListItems.size());
        LiveProgramListReceiver.ProgramWeekItem monday = receiver.programListItems.get(0);
        assertEquals("周一", monday.getTitle());
        assertEquals(3, monday.programList.size());
        assertEquals("http://v/1.m3u8", monday.programList.get(0).getUrl());
        // Ended an hour ago gives PLAYBACK, started 30 minutes ago and ending in 30 gives LIVE,
        // and starting in an hour gives COMING_SOON.
        assertEquals(ProgramListItem.GuideItemState.PLAYBACK, ProgramListItem.getItemState(monday.programList.get(0)));
        assertEquals(ProgramListItem.GuideItemState.LIVE, ProgramListItem.getItemState(monday.programList.get(1)));
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(monday.programList.get(2)));
        // A day without a list key still yields an empty programme list, not null.
        assertTrue(receiver.programListItems.get(1).programList.isEmpty());
    }
}
