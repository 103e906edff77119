/*
 * Writes a calendar event and an alert reminder through the Android calendar provider, into the
 * first calendar the provider lists. It needs calendar read and write permissions, and the
 * provider throws a SecurityException without them.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

object CalendarBookUtil {

    fun addEvent(
        context: Context,
        businessId: String,          // 业务id
        title: String,          // 标题
        description: String ="",    // 描述
        startTime: Long,      // 开始时间（毫秒）
        durationMinutes: Int = 30,   // 持续时间（分钟）
        remindMinutes: Int = 3      // 提醒时间（分钟），默认3分钟
    ): Boolean {
        val calendarId = getCalendarId(context)
        // If no calendar is found, or the query returns null, the method returns false before
        // anything is written.
        if (calendarId <= 0) return false

        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startTime)
            // The end time is the start plus the duration in milliseconds, so the default of 30
            // minutes adds 1,800,000 ms.
            put(CalendarContract.Events.DTEND, startTime + durationMinutes*60*1000L)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }

        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            ?: return false
        val eventId = ContentUris.parseId(uri)

        // 添加提醒
        val reminderValues = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, remindMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // The reminder insert's result is not checked, so true is returned as soon as the event
        // row exists.
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
        return true
    }

    private fun getCalendarId(context: Context): Long {
        val cursor = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            null,
            null,
            null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                // The query has no sort order, so the chosen calendar is whichever row the
                // provider returns first.
                return it.getLong(0)
            }
        }
        return -1L
    }
}
