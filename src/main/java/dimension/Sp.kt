package dimension

import util.DimensionUtils

/** sp to pixels, in the form the chat styling code writes: 9.sp(). */
fun Int.sp(): Int = DimensionUtils.spToPx(this)
