package app.login2

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.utils.UriUtils
import java.io.File

/** Image files picked or made for upload. */
object FileUtils {
    /** The file behind a file:// address; null for any other address. */
    fun fileFromUri(uri: Uri): File? = if (uri.scheme == null || uri.scheme == "file") UriUtils.toFile(uri) else null

    /** A new, empty file in the app's pictures folder, its name marked with [kind]. */
    fun createImageFile(context: Context, kind: Int): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
        return File.createTempFile("IMG_${kind}_${System.currentTimeMillis()}_", ".jpg", dir)
    }
}
