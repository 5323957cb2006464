package toast

import android.content.Context
import android.widget.Toast

/**
 * Holds one Toast made from a text; the caller shows it through [toast].
 */
class ToastFactory(@JvmField val toast: Toast) {
    companion object {
        @JvmField val factory: Companion = this

        @JvmStatic
        fun makeText(context: Context, resourceStr: CharSequence?, duration: Int): ToastFactory =
            ToastFactory(Toast.makeText(context, resourceStr ?: "", duration))

        @JvmStatic
        fun create(context: Context, resourceStr: CharSequence?, duration: Int): ToastFactory =
            makeText(context, resourceStr, duration)
    }
}
