package com.rc.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates as the server takes them: yyyy-MM-dd.
 */
object DateUtils {

    private const val PATTERN_YMD = "yyyy-MM-dd"

    /**
     * Compares year, month and day only: negative if [first] is the earlier day, 0 on the same
     * day, positive if it is the later one.
     */
    fun compareToYMD(first: Calendar, second: Calendar): Int {
        val byYear = first.get(Calendar.YEAR).compareTo(second.get(Calendar.YEAR))
        if (byYear != 0) return byYear
        val byMonth = first.get(Calendar.MONTH).compareTo(second.get(Calendar.MONTH))
        if (byMonth != 0) return byMonth
        return first.get(Calendar.DAY_OF_MONTH).compareTo(second.get(Calendar.DAY_OF_MONTH))
    }

    fun formatDate(calendar: Calendar): String {
        return SimpleDateFormat(PATTERN_YMD, Locale.US).format(calendar.time)
    }

    /**
     * Parses yyyy-MM-dd; null, blank or unparsable text gives today.
     */
    fun parseDate(date: String?): Calendar {
        val calendar = Calendar.getInstance()
        if (date.isNullOrBlank()) return calendar
        val format = SimpleDateFormat(PATTERN_YMD, Locale.US)
        format.isLenient = false
        try {
            format.parse(date.trim())?.let { calendar.time = it }
        } catch (e: ParseException) {
            // keep today
        }
        return calendar
    }
}
