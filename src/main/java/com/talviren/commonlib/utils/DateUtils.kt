/*
 * Formats the current time, a time some days away, or epoch seconds with a pattern, each through
 * one private helper that builds a fresh SimpleDateFormat with the China locale.
 */
package com.talviren.commonlib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    fun formatNow(pattern: String): String = format(Calendar.getInstance(), pattern)

    /**
     * Negative days go back, so -1 gives yesterday, and the calendar rolls month and year as
     * needed.
     */
    fun formatDaysFromNow(days: Int, pattern: String): String =
        format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }, pattern)

    /** time: epoch seconds. */
    fun format(time: Int, pattern: String): String =
        format(Calendar.getInstance().apply { timeInMillis = time * 1000L }, pattern)

    private fun format(calendar: Calendar, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
}
