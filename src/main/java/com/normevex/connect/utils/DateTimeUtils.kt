/*
 * Parses UTC timestamps and formats dates and durations given in milliseconds. Duration methods
 * split the value into hours, minutes and seconds by subtracting each larger unit in turn.
 * parseTimestamp sets the passed format's time zone to UTC, and that change stays on the caller's
 * object.
 */
@file:JvmName("DateTimeUtils")

package com.normevex.connect.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun parseTimestamp(timestamp: String, dateFormat: SimpleDateFormat): Long {
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.parse(timestamp).time
}

fun formatDuration(timestamp: Long): String {

    // Example: 3 725 000 ms gives 1 h, 2 min and 5 s, formatted as "01:02:05". 65 000 ms has zero
    // hours and gives "01:05".
    val hours = TimeUnit.MILLISECONDS.toHours(timestamp)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timestamp - TimeUnit.HOURS.toMillis(hours))
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timestamp - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))


    return when (hours.toInt()) {
        0 -> String.format("%02d:%02d", minutes, seconds)
        else -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}


fun formatDate(dateFormat: SimpleDateFormat, timestamp: Long): String {
    return dateFormat.format(timestamp)
}

fun formatDateOrTime(dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, timestamp: Long): String {
    val cal = GregorianCalendar()
    val calTimestamp = GregorianCalendar()
    calTimestamp.timeInMillis = timestamp

    // Compares the day, month and year in the device's default time zone. A timestamp from today
    // shows the time, and any other shows the date.
    return if (calTimestamp.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) &&
            calTimestamp.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
            calTimestamp.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
        timeFormat.format(timestamp)
    else
        dateFormat.format(timestamp)
}

fun formatDurationVerbose(timestamp: Long): String {

    val hours = TimeUnit.MILLISECONDS.toHours(timestamp)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timestamp - TimeUnit.HOURS.toMillis(hours))
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timestamp - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

    // The pattern holds only the parts that are present, and the argument lists below match it.
    // Example: 3 605 000 ms gives "%01d h %01d sec" and prints "1 h 5 sec", while 754 000 ms
    // prints "12 min 34 sec".
    val format = buildString {
        if (hours > 0L) append("%01d h ")
        if (minutes > 9L) append("%02d min ")
        else if (minutes > 0L) append("%01d min ")
        if (seconds > 9L) append("%02d sec")
        else append("%01d sec")
    }
    return when (hours.toInt()) {
        0 ->
            when (minutes.toInt()) {
                0 -> String.format(format, seconds)
                else -> String.format(format, minutes, seconds)
            }
        else ->
            when (minutes.toInt()) {
                0 -> String.format(format, hours, seconds)
                else -> String.format(format, hours, minutes, seconds)
            }
    }
}
