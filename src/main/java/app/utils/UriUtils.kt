package app.utils

import android.content.Context
import android.net.Uri
import java.io.File

/** Files picked or cropped for upload. */
object UriUtils {
    /** A file:// address as its file. */
    @JvmStatic
    fun toFile(uri: Uri): File = File(requireNotNull(uri.path) { "Not a file address: $uri" })

    /** A file's path for the picked address; content from a provider is first copied into the cache. */
    @JvmStatic
    fun getFilePathFromURI(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val copy = File(context.cacheDir, "picked_" + System.currentTimeMillis())
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        } ?: return null
        return copy.path
    }
}
