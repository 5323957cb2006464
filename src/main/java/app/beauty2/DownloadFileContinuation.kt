/*
 * Streams an HTTP download into a file as a cold Flow. Each collection builds a fresh
 * DownloadFileContinuation and client, and hands the response to DownloadFileWriter, which buffers
 * the whole body in memory and touches the file only after the status check.
 */
package app.beauty2

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.contentLength
import io.ktor.http.takeFrom
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Downloads urlString into file, emitting progress (0-100), then ApplyAction on a 2xx answer or
 * ResetAction otherwise.
 */
fun downloadFile(urlString: String, file: File): Flow<BeautyAction> = flow { DownloadFileContinuation(urlString, file)(this) }

private class DownloadFileContinuation(
    private val urlString: String,
    private val file: File
) {
    internal class DownloadFileWriter(
        private val collector: FlowCollector<BeautyAction>,
        private val file: File

    ) {
        suspend fun invoke(response: HttpResponse) {
            // A missing Content-Length becomes 0, which skips every progress emission, so the
            // collector then sees only the final Apply or Reset action.
            val contentLength = response.contentLength() ?: 0L
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var totalRead = 0L

            // Reads the body chunk by chunk, emitting the progress after each read
            do {
                // A result of zero or less ends the loop, but that last pass still emits progress
                // for the unchanged total.
                val read = response.content.readAvailable(buffer, 0, buffer.size)
                if (read > 0) {
                    output.write(buffer, 0, read)
                    totalRead += read
                }
                if (contentLength > 0) {
                    // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; coerceIn caps the
                    // value at 100 if the body outgrows the declared length.
                    val progress = (totalRead * 100f / contentLength).roundToInt().coerceIn(0, 100)
                    collector.emit(BeautyAction.ProgressAction(progress))
                }
            } while (read > 0)
            val status = response.status
            if (status.value in 200..299) {
                // The file is created or truncated only here, so a non-2xx answer leaves any
                // existing file as it was.
                FileOutputStream(file).use {
                    output.writeTo(it)
                }
                collector.emit(BeautyAction.ApplyAction)
            } else {
                collector.emit(BeautyAction.ResetAction)
            }
            return
        }
    }

    suspend operator fun invoke(collector: FlowCollector<BeautyAction>) {
        // Every status reaches DownloadFileWriter, which decides on it (the client would throw on
        // non-2xx otherwise).
        HttpClient { expectSuccess = false }.use { client ->
            val request = HttpRequestBuilder().apply { url { takeFrom(urlString) } }
            val statement = HttpStatement(request, client)
            // The response stays open only while this block runs, so the body must be read inside
            // it.
            statement.execute { response -> DownloadFileWriter(collector, file).invoke(response) }
        }
        return
    }
}
