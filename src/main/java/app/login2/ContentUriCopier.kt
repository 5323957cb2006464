/*
 * Copies the content behind a URI into the app's internal files directory under its display name
 * and returns the new file's path. It reads the name from the resolver's first query row, then
 * streams the bytes in buffer-sized chunks, returning null if no stream opens or any exception is
 * thrown.
 */
package app.login2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Returns path of copied content file
 */
@SuppressLint("Range")
fun copyContentToFile(context: Context, uri: Uri): String? {
    val contentResolver = context.contentResolver
    if (contentResolver.equals(null)) return null
    var name = ""
    var size = 0
    contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            size = cursor.getColumnIndex(OpenableColumns.SIZE).toInt()
        }
    }
    // Only the last path segment of the display name is used
    val filePath = context.filesDir.absolutePath + File.separator + File(name).name
    val file = File(filePath)

    try {
        // A resolver that returns no stream for the URI makes the whole copy return null.
        val inputStream = contentResolver.openInputStream(uri) ?: return null
        inputStream.use {
            val outputStream = FileOutputStream(file)
            outputStream.use {
                val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                var len: Int
                // The loop ends once read returns zero or -1, which is end of stream.
                while (inputStream.read(buf).also { len = it } > 0) {
                    outputStream.write(buf, 0, len)
                }
                outputStream.close()
                inputStream.close()
            }
        }
    } catch (e: Exception) {
        // A failed read or write, or a file that cannot be opened, gives null.
        return null
    }
    return filePath
}
