package app.svga

import com.pelvavik.svgaplayer.SvgaCache

/** Parses a movie already in the cache: an unpacked folder, or the packed file otherwise. */
class CacheParseTask(
    private val parser: SvgaLargeSizeParser,
    private val cacheKey: String,
    private val callback: SvgaLargeSizeParser.ParseCallback?
) : Runnable {
    override fun run() {
        if (SvgaCache.isDefaultCache()) {
            parser.decodeFromCacheKey(cacheKey, callback)
        } else {
            parser.loadCachedBinary(cacheKey, callback)
        }
    }
}
