package app.dimen

import android.content.res.Resources

/**
 * This many dp in pixels on the current screen, e.g. 8 dp gives 16 px at density 2.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
