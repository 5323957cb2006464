package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource; null when it cannot be read. */
object FontLoader {
    fun load(context: Context, @FontRes font: Int): Typeface? = ResourcesCompat.getFont(context, font)
}
