package app.svga

import com.pelvavik.svgaplayer.SvgaCache
import java.io.InputStream

/**
 * Parses a packed movie from a stream on the parser's executor: the bytes are kept in the cache
 * under cacheKey, inflated and decoded. The stream is closed afterwards when closeInputStream is
 * set.
 */
class ParseTask(
    private val parser: SvgaLargeSizeParser,
    private val cacheKey: String,
    private val callback: SvgaLargeSizeParser.ParseCallback?,
    private val inputStream: InputStream,
    private val closeInputStream: Boolean
) : Runnable {
    override fun run() {
        try {
            val bytes = parser.readStreamBytes(inputStream, cacheKey)
            if (bytes == null) {
                parser.failWithMessage("Input.readAsBytes(inputStream) cause exception", callback)
                return
            }
            SvgaCache.buildSvgaFile(cacheKey).writeBytes(bytes)
            val inflated = parser.inflateCache(bytes, cacheKey)
            if (inflated == null) {
                parser.failWithMessage("Input.inflate(bytes) cause exception", callback)
                return
            }
            parser.parseMovieBytes(inflated, cacheKey, callback)
        } catch (e: Exception) {
            parser.reportParseError(e, callback)
        } catch (oom: OutOfMemoryError) {
            parser.reportParseError(Exception("OutOfMemoryError"), callback)
        } finally {
            if (closeInputStream) inputStream.close()
        }
    }
}
