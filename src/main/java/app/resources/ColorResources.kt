package app.resources

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour value of a colour resource in this context's theme. */
@ColorInt
fun Context.resolve(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
