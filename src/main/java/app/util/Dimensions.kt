package app.util

import util.DimensionUtils

/** dp to pixels, in the forms the layouts' code writes: 8.dp, 8.dp(), 8.dpToPx(), 5f.dp. */
val Int.dp: Int get() = DimensionUtils.dpToPx(this)

val Float.dp: Int get() = DimensionUtils.dpToPx(this.toInt())

fun Int.dp(): Int = DimensionUtils.dpToPx(this)

fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)
