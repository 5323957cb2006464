/*
 * Produces a list's JSON array text lazily as bytes, so the whole array never sits in one string.
 * The constructor prepares the first chunk. read() drains it and calls nextChunk() for the next
 * one until the shared EndStream is reached.
 */
package sg.galreno.lib.streaming.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.serialization.AnnotatedFieldExclusion
import java.io.InputStream
import java.nio.charset.StandardCharsets
import kotlin.math.min
import serialization.CharSequenceAdapter

/** Streams [items] as one JSON array, serialising 750 items at a time. */
class ChunkedJsonInputStream(
    items: List<*>?
) : InputStream() {

    /**
     * -2 means no chunk has been produced yet. After that, it holds the index of the first item
     * not yet serialised.
     */
    var nextIndex: Int = -2
    private val chunkSize: Int = 750
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CharSequence::class.java, CharSequenceAdapter())
        .addSerializationExclusionStrategy(AnnotatedFieldExclusion())
        .create()

    val contentBuilder = StringBuilder()
    val chunkBuilder = StringBuilder()

    val endStream = EndStream()
    val items: List<*> = items ?: ArrayList<Any?>()
    /**
     * This must be declared after every field nextChunk() reads, because property initialisers run
     * in order.
     */
    var current: InputStream = nextChunk()

    fun nextChunk(): InputStream {
        if (nextIndex == -2) {
            nextIndex = 0
            if (items.isEmpty()) return "[]".byteInputStream(StandardCharsets.UTF_8)
        }
        val list = items
        if (nextIndex >= list.size) return endStream
        val end = min(nextIndex + chunkSize, list.size)
        contentBuilder.setLength(0)
        if (nextIndex == 0) contentBuilder.append("[")
        val nextSubList = list.subList(nextIndex, end)
        chunkBuilder.setLength(0)
        chunkBuilder.append(gson.toJson(nextSubList))
        // Strips Gson's array brackets so chunks can be joined with commas; a two-item sublist
        // "[1,2]" becomes "1,2".
        chunkBuilder.deleteCharAt(0).deleteCharAt(chunkBuilder.length-1)
        contentBuilder.append(chunkBuilder).append(",")
        nextIndex = end
        // For 1600 items, the chunks cover 0–750, 750–1500 and 1500–1600, and only the third swaps
        // its trailing comma for "]".
        if (end == list.size) contentBuilder.replace(contentBuilder.length -1, contentBuilder.length, "]")
        return contentBuilder.toString().byteInputStream(StandardCharsets.UTF_8)
    }

    override fun read(): Int {
        var result = current.read()
        // The identity check against endStream ends the loop, so -1 reaches the caller once all
        // chunks are drained.
        while (result == -1 && current !== endStream) {
            current = nextChunk()
            result = current.read()
        }
        return result
    }

    class EndStream : InputStream() {
        override fun read(): Int = -1
    }
}
