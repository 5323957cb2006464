package widget

import android.content.Context
import android.widget.Toast

/** A toast for an error message; a missing message shows as empty. */
class ErrorToast(val toast: Toast) {
    companion object {
        @JvmStatic
        fun make(context: Context, message: String?, duration: Int) =
            ErrorToast(Toast.makeText(context, message.orEmpty(), duration))
    }
}
