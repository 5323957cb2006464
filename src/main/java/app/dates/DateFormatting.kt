package app.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the date with [pattern] in the English locale, e.g. "dd MMM yyyy".
 */
fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(this)
