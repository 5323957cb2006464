/*
 * Streams a file as an OkHttp request body, with the file's size as its length, and tells a
 * listener the whole percent sent while the body is written. A read or write failure is reported
 * to the listener first, then rethrown.
 */
package app.upload

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException

/** A file upload body that reports how much of the file is sent, in percent. */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val listener: ProgressListener
) : RequestBody() {
    interface ProgressListener {
        fun onProgressUpdate(progress: Int)
        fun onError()
    }

    override fun contentType() = contentType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(8192)
        var sent = 0L
        // -1 never equals a computed percent, so the first chunk always reports. After that a
        // report comes only when the whole percent changes: for example, 8192 of 20000 bytes gives
        // 40.
        var lastPercent = -1
        try {
            file.inputStream().use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    sent += read
                    // A total of 0 is never used as a divisor; any chunk then counts as 100. An
                    // empty file reads -1 at once and reports nothing.
                    val percent = if (total > 0) (sent * 100 / total).toInt() else 100
                    if (percent != lastPercent) {
                        lastPercent = percent
                        listener.onProgressUpdate(percent)
                    }
                }
            }
        } catch (e: IOException) {
            listener.onError()
            throw e
        }
    }
}
