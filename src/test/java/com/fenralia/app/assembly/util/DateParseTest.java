/*
 * Checks DateParse's day-group labels for today, yesterday, within a week and earlier. Input dates
 * are built with DateParse.formatDate so they match the format individualTime2 parses. A second
 * test checks that getWeek counts Sunday as day 1.
 */
package com.fenralia.app.assembly.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The labels the watch history groups its entries under. */
@RunWith(RobolectricTestRunner.class)
public class DateParseTest {

    private static String daysAgo(int days) {
        // Noon keeps the shifted time away from midnight, so stepping back whole days cannot land
        // on a neighbouring day around clock changes.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return DateParse.formatDate(cal.getTimeInMillis(), null);
    }

    @Test
    public void groupsByDay() {
        assertEquals("今天", DateParse.individualTime2(DateParse.getNowDate(null), null, null));
        assertEquals("昨天", DateParse.individualTime2(daysAgo(1), null, null));
        assertEquals("一周内", DateParse.individualTime2(daysAgo(7), null, null));
        // Seven days still counts as within a week and eight does not, so these two lines pin the
        // boundary.
        assertEquals("更早", DateParse.individualTime2(daysAgo(8), null, null));
        // Unparseable text falls into the earliest group.
        assertEquals("更早", DateParse.individualTime2("not a date", null, null));
    }

    @Test
    public void weekStartsOnSunday() {
        Calendar sunday = Calendar.getInstance();
        // A fixed date that falls on a Sunday. set keeps the current time of day, which does not
        // affect the weekday.
        sunday.set(2026, Calendar.DECEMBER, 13);
        assertEquals(1, DateParse.getWeek(sunday));
    }
}
