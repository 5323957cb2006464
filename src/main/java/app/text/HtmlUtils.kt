package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns server and resource HTML into styled text.
 */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(html: String, flags: Int): Spanned = HtmlCompat.fromHtml(html, flags)
}
