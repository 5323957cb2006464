/*
 * Date and duration helpers built on SimpleDateFormat and Calendar. They parse text into a Date or
 * epoch millis, format dates in a chosen pattern and time zone, label chat times as today,
 * yesterday or a dated string, and turn second counts into clock strings. The parse and reformat
 * helpers return null on a parse failure instead of throwing, or 0 in the case of parseUtcMillis.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between calls or threads.
 */
package app.util.media

import android.content.Context
import android.text.format.DateFormat
import com.knockknock.live.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    // Format date with best pattern for locale
    fun formatBestPattern(
        date: Date,
        fmt: String = "dd/MM/yyyy",
        timeZone: String = "UTC",
    ): String? {
        // getBestDateTimePattern reorders fmt's fields to suit the device locale, so dd/MM/yyyy
        // may come out month-first in some locales. The time zone defaults to UTC, not the device
        // zone.
        val bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), fmt)
        val sdf = SimpleDateFormat(bestPattern, Locale.getDefault())
        val res = try {
            // An unknown zone id makes TimeZone.getTimeZone fall back to GMT rather than throw.
            // Any exception from formatting becomes null.
            sdf.timeZone = TimeZone.getTimeZone(timeZone)
            sdf.format(date)
        } catch (e: Exception) {
            null
        }
        return res
    }

    // Format epoch milliseconds as HH:mm
    fun formatHourMinute(
        dur: Long,
        locale: Locale = Locale.getDefault(),
    ): String = Date(dur).let { SimpleDateFormat("HH:mm", locale).format(it) }

    /**
     * Text is parsed in the device's default time zone. Only a ParseException becomes null, and
     * the quoted 'Z' in the default pattern is matched as a literal letter.
     */
    fun parseDate(
        text: String,
        fmt: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        locale: Locale = Locale.getDefault(),
    ): Date? {
        val dateFormat = SimpleDateFormat(fmt, locale)
        return try { dateFormat.parse(text) } catch (e: ParseException) { null }
    }

    // Reformat date string from one format to another
    fun reformatDateString(
        text: String,
        inFormat: String,
        outFormat: String,
    ): String? = parseDate(text, inFormat)?.let {
        // The input is parsed in the device locale, but the output always uses English month and
        // day names.
        SimpleDateFormat(outFormat, Locale.ENGLISH).format(it)
    }

    // reformat date string to another specific format
    fun reformatDateStringWithZones(
        text: String,
        inFormat: String = "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'",
        outFormat: String = "dd/MM(E) HH:mm:ss 'GMT'Z",
        inTimeZone: String = "UTC",
        outTimeZone: String = "UTC"
    ): String? {
        // The input is read in inTimeZone, and formatDate renders it in outTimeZone. For example,
        // 10:00 read in UTC with an output zone of GMT+02:00 prints 12:00 and GMT+0200.
        val dateFormat = SimpleDateFormat(inFormat)
        return try {
            dateFormat.timeZone = TimeZone.getTimeZone(inTimeZone)
            dateFormat.parse(text)?.let { formatDate(it, outFormat, outTimeZone) }
        } catch (e: ParseException) {
            // Only ParseException is caught here: its message goes to standard output and the
            // result is null.
            System.out.print(e.message)
            null
        }
    }

    // Format the datetime to a readable format
    fun Context.formatChatTime(date: Date): String? {
        // Today and yesterday are judged through isSameDay, in the device's default calendar and
        // zone.
        if (isSameDay(Date(), date))
            return getString(R.string.chattime_today)
        val c = Calendar.getInstance()
        // Subtracting one DATE gives this same time yesterday. isSameDay compares only the year
        // and the day of the year, so the time of day does not matter.
        c.add(Calendar.DATE, -1)
        if (isSameDay(c.time, date))
            return getString(R.string.chattime_yesterday)

        // Dates in the current year use the simpler pattern resource, and any other year uses the
        // full one.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val messageDate = Calendar.getInstance().apply { time = date }
        val messageYear = messageDate.get(Calendar.YEAR)
        // formatBestPattern is given the device time zone here, matching the day checks above.
        return (
            if (currentYear == messageYear) formatBestPattern(
                date, getString(R.string.formatter_chat_date_simple), TimeZone.getDefault().id
            ) else formatBestPattern(
                date, getString(R.string.formatter_chat_date), TimeZone.getDefault().id
            )
        )
    }

    // Format date and time with specific format and timezone
    fun formatDate(
        date: Date,
        format: String,
        timeZone: String
    ): String? {
        // Month and day names are always English. The pattern is built before the try, so only
        // errors from setting the zone or formatting become null.
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        return try {
            dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
            dateFormat.format(date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads text as UTC and returns epoch millis. On a ParseException, the return inside run
     * leaves the whole function with 0.
     */
    fun parseUtcMillis(text: String, fmt: String): Long =
        SimpleDateFormat(fmt, Locale.getDefault()).run {
            timeZone = TimeZone.getTimeZone("UTC")
            try {
                parse(text)!!
            } catch (e: ParseException) {
                return 0L
            }
        }.time

    // check if two dates are on the same day
    fun isSameDay(date1: Date, date2: Date): Boolean {
        // Both calendars use the default zone, so two instants count as the same day only by local
        // date. Checking the year as well as the day of the year keeps the same day number in
        // different years apart.
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        with (cal1) { time = date1 }
        with (cal2) { time = date2 }
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * duration is in seconds, and only hours and minutes are shown, with the day count and day
     * plus a space in front. For example, 90061 with day "d" gives days 1, hours 1, minutes 1, so
     * the result is "1d 01:01". Zero or negative input gives 00:00.
     */
    fun formatDurationWithDays(duration: Long, day: String): String {
        if (duration <= 0L) return "00:00"
        val seconds = duration.mod(60L)
        val minutes = duration.floorDiv(60L).mod(60L)
        val hours = duration.floorDiv(3600L).mod(24L)
        val days = duration.floorDiv(86400L)
        return if (days == 0L) {
            String.format("%s%02d:%02d", "", hours, minutes)
        } else {
            String.format("%s%02d:%02d", "$days$day ", hours, minutes)
        }
    }

    /**
     * Under a day the result is m:ss or h:mm:ss, with no padding on the first field. From one day
     * up, the day count and a unit come first, and pluralUnit is chosen only above one day. For
     * example, 3725 gives 1:02:05, and 172800 with units day and days gives "2 days 00:00:00".
     */
    fun formatDurationWithUnits(
        duration: Long,
        singularUnit: String,
        pluralUnit: String,
    ): String {
        if (duration <= 0L) return "00:00"
        val seconds = duration.mod(60L)
        val minutes = duration.floorDiv(60L).mod(60L)
        val hours = duration.floorDiv(3600L).mod(24L)
        val days = duration.floorDiv(86400L)
        return if (days == 0L) {
            if (hours == 0L) {
                val timeFormat = "%d:%02d"
                String.format(timeFormat, minutes, seconds)
            } else {
                val timeFormat = "%d:%02d:%02d"
                String.format(timeFormat, hours, minutes, seconds)
            }
        } else {
            val durationUnit = if (days > 1L) pluralUnit else singularUnit
            val timeFormat = "%02d:%02d:%02d"
            val durFormat = "%s $timeFormat"
            String.format(durFormat, "$days $durationUnit", hours, minutes, seconds)
        }
    }

    /**
     * Hours wrap at 24 and whole days are dropped, so 90061 gives 1:01:01 and 86400 gives 0:00.
     */
    fun formatClock(duration: Long): String {
        if (duration <= 0L) return "00:00"
        val seconds = duration.mod(60L)
        val minutes = duration.floorDiv(60L).mod(60L)
        val hours = duration.floorDiv(3600L).mod(24L)
        return if (hours == 0L) {
            val timeFormat = "%d:%02d"
            String.format(timeFormat, minutes, seconds)
        } else {
            val timeFormat = "%d:%02d:%02d"
            String.format(timeFormat, hours, minutes, seconds)
        }
    }
}
