package app.login2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Pixel sizes, two-digit date parts, and the files that posts and chats send: a bitmap saved as
 * a JPEG in the cache, a content uri copied to a file the upload can read.
 */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** 5 gives "05"; two digits and more stay as they are. */
    @JvmStatic
    fun padZero(value: Int): String = if (value in 0..9) "0$value" else value.toString()

    /** Saves the bitmap as a JPEG in the cache folder and returns the file. */
    @JvmStatic
    fun saveBitmapToFile(context: Context?, bitmap: Bitmap?): File? {
        if (context == null || bitmap == null) return null
        val file = File(context.cacheDir, "img_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    @JvmStatic
    fun saveToFile(context: Context?, bitmap: Bitmap?): File? = saveBitmapToFile(context, bitmap)

    @JvmStatic
    fun createThumbnail(context: Context?, bitmap: Bitmap?): File? = saveBitmapToFile(context, bitmap)

    /** A path the upload can open: a file uri's own path, else a copy of the content. */
    @JvmStatic
    fun getPathFromUri(uri: Uri?, context: Context?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return context?.let { copyContentToFile(it, uri) }
    }

    @JvmStatic
    fun getPath(uri: Uri?, context: Context?): String? = getPathFromUri(uri, context)
}

/** A dp size as pixels, e.g. `12f.dpToPx`. */
val Float.dpToPx: Int
    get() = DimenUtils.dpToPx(this)
