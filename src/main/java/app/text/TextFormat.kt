package app.text

import app.util.ContextUtils
import app.util.StringUtils

/** A null title reads as empty; longer titles are cut as StringUtils.truncateTitle does. */
fun String?.truncateTitle(): String = StringUtils.truncateTitle(this ?: "")

/** Short count form: 999, 1.2k, 1.5M. */
fun Number.formatCount(): String = ContextUtils.formatCount(toLong())
