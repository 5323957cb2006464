/*
 * Sends a list as a streamed JSON array body. Each writeTo call builds a fresh
 * ChunkedJsonInputStream and copies it into the sink through an Okio source.
 */
package sg.galreno.lib.streaming.service

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source

/** Request body that writes [items] as a JSON array of unknown length. */
class ItemsRequestBody(
    val contentType: MediaType?,
    val items: List<*>?
) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        var streamSource: Source? = null
        var chunkedStream: ChunkedJsonInputStream? = null
        try {
            chunkedStream = ChunkedJsonInputStream(items)
            streamSource = chunkedStream.source()
            sink.writeAll(streamSource)
        } finally {
            if (streamSource != null) {
                try { streamSource.close() } catch (e: Exception) {}
            }
            if (chunkedStream != null) {
                chunkedStream.contentBuilder.setLength(0)
                chunkedStream.chunkBuilder.setLength(0)
            }
        }
    }

    /**
     * -1 tells OkHttp the length is unknown, since the JSON size is only known after serialising.
     */
    override fun contentLength(): Long = -1L
}
