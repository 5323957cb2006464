/*
 * Static wrappers, callable from Java, that read colour and drawable resources by id for a given
 * context.
 */
package colors

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Reads colour and drawable resources with the context's theme, as ContextCompat does.
 */
object ColorResolver {
    /**
     * An id that names no resource makes ContextCompat throw Resources.NotFoundException rather
     * than return a default colour.
     */
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Forwards to getColor, so both names give the same colour int.
     */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @ColorRes id: Int): Int = getColor(context, id)

    object DrawableLoader {
        // Nullable because ContextCompat.getDrawable is declared nullable.
        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }
}
