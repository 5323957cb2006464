package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A club's UTC date string ("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", the form its start date is read in) as
 * epoch milliseconds; 0 when it cannot be parsed.
 */
fun String.toEpochMillis(): Long {
    val format = SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(this)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
