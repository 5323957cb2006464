package app.utils

import android.net.Uri
import java.io.File

/** Files picked or cropped for upload arrive as file:// addresses. */
object UriUtils {
    @JvmStatic
    fun toFile(uri: Uri): File = File(requireNotNull(uri.path) { "Not a file address: $uri" })
}
