package app.format

import app.tracking.AppUtils

/** Whole numbers print without decimals, others with two. */
fun Number.formatNumber(): String = AppUtils.formatNumber(toFloat())

/** Grouped with up to two decimals: 1234567 gives "1,234,567". */
fun Number.formatDecimal(): String = AppUtils.formatDecimal(toLong())
