package app.post2

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Writes the bitmap to a new JPEG in the cache (or the system temp folder without a context). */
internal fun Context?.saveTempJpeg(bitmap: Bitmap): File {
    val file = File.createTempFile("post_", ".jpg", this?.cacheDir)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** Keeps the path of a draft whose upload failed; null clears it. */
internal fun Context.errorDraftFileUrlSf(url: String?) {
    getSharedPreferences("post_draft", Context.MODE_PRIVATE).edit().putString("error_draft_file_url", url).apply()
}
