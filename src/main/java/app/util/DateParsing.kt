package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads this text as a date in [pattern]; null when the text is null or does not match.
 */
fun String?.parseDateWithDefaults(pattern: String): Date? {
    if (this == null) return null
    return try {
        SimpleDateFormat(pattern, Locale.ENGLISH).parse(this)
    } catch (e: ParseException) {
        null
    }
}
